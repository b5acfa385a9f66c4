/*
 * Private chat overview contract: loaded inboxes are pushed in by a suspend call, and the state
 * publishes them as a list of chat inboxes.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.ChatInbox as ModelChatInbox
import kotlinx.coroutines.flow.StateFlow

interface IChatOverviewPrivateViewModel {
    val chatType: ChatType
    val state: StateFlow<OverviewState<List<ChatInbox>>>

    suspend fun onLoadedChatInboxes(chatInboxes: List<ModelChatInbox>)
}
