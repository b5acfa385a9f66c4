package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.chat.Message

/**
 * Passes the whole message list to updateMessageList in one call, unchanged.
 */
internal class ChatLinesRenderer(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(messages: List<Message>) {
        fragment.updateMessageList(messages)
    }
}
