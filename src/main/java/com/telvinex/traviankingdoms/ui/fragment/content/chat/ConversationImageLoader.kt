package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation

/**
 * Forwards the conversation to the fragment's updateChatConversation and suspends until that call
 * returns.
 */
internal class ConversationImageLoader(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(conversation: ChatConversation) {
        fragment.updateChatConversation(conversation)
    }
}
