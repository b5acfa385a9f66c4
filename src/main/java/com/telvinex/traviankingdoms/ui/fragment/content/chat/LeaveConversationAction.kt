/*
 * Routes leaving the chat through the view model's menu-click handler, as a LeaveChat item.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel
import kotlinx.coroutines.CoroutineScope

internal class LeaveConversationAction(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val model: IChatConversationViewModel = fragment.viewModel
        // The room id comes from the fragment's conversation at call time, not when this object is
        // built.
        model.onChatMenuItemClicked(ChatMenuItems.LeaveChat(fragment.chatConversation.roomId))
    }
}
