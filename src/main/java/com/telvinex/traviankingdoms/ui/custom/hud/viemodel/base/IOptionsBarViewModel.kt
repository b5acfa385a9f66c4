/*
 * Contract for an options bar view model: options and notification state as StateFlows, plus a
 * suspending update from a list of chat inboxes.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base

import kotlinx.coroutines.flow.StateFlow

interface IOptionsBarViewModel {

    fun getOptionsState(): StateFlow<*>

    suspend fun updateChatInboxes(chatInboxes: List<*>)

    fun getNotificationState(): StateFlow<*>
}
