/*
 * Holds the private chat overview as a state flow that starts as Loading. Each call to
 * onLoadedChatInboxes replaces it with Loaded, which carries the converted private inboxes and the
 * local player's messaging ban flag.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import androidx.lifecycle.ViewModel

import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewPrivateViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.OverviewState
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.toInbox

import kotlinx.coroutines.flow.MutableStateFlow

class ChatOverviewPrivateViewModel(
) : ViewModel(), IChatOverviewPrivateViewModel {

    override val chatType = ChatType.Private
    override val state = MutableStateFlow<OverviewState<List<com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox>>>(OverviewState.Loading)

    /**
     * Inboxes with unread messages come first, then newest last message first within each group.
     * For example, A (unread 0, time 5), B (unread 3, time 1) and C (unread 0, time 9) come out as
     * B, C, A. A null ban flag counts as not banned.
     */
    override suspend fun onLoadedChatInboxes(chatInboxes: List<ChatInbox>) {
        state.value = OverviewState.Loaded(
            chatInboxes.map { it.toInbox() }
                .filter { it.type == chatType }
                .sortedWith(
                    compareBy<com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox> {
                        if (it.unread > 0) 0 else 1
                    }.thenByDescending { it.lastTimestamp }
                ),
            PlayerHelper.getPlayer().isBannedFromMessaging ?: false
        )
    }
}
