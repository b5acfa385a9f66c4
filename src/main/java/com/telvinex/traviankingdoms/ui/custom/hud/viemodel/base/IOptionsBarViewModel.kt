/*
 * Contract for an options bar view model: options and notification state as StateFlows, plus a
 * suspending update from a list of chat inboxes.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base

import com.telvinex.traviankingdoms.model.gen.ChatInbox
import kotlinx.coroutines.flow.StateFlow

interface IOptionsBarViewModel {

    fun getOptionsState(): StateFlow<Int>

    suspend fun updateChatInboxes(chatInboxes: List<ChatInbox>)

    fun getNotificationState(): StateFlow<Boolean>
}
