/*
 * Holds a chat conversation view model and passes it the last visible list position, so the view
 * model decides whether to scroll to the bottom after a send.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatConversationViewModel

/**
 *  Coordinates message-list scroll behavior for chat conversations.
 */
internal class ChatConversationMessageListScroll(
    private val viewModel: IChatConversationViewModel,
) {
    suspend fun mayScrollToBottomAfterSend(lastVisiblePosition: Int) =
       viewModel.mayScrollToBottomAfterSend(lastVisiblePosition)

}
