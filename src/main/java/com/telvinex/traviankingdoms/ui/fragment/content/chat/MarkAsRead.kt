/*
 * Marks the current conversation as read by sending a MarkAsRead action with its roomId through
 * handleChatAction.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction

suspend fun ChatConversationContentFragment.markAsRead() {
    handleChatAction(ChatAction.MarkAsRead(chatConversation.roomId))
}
