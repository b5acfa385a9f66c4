package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatAction

/**
 * Every chat action goes to handleChatAction; nothing is filtered here.
 */
internal class ChatActionHandler(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(action: ChatAction) {
        fragment.handleChatAction(action)
    }
}
