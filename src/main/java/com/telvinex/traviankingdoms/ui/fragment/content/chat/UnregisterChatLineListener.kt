package com.telvinex.traviankingdoms.ui.fragment.content.chat

internal class UnregisterChatLineListener(private val fragment: ChatConversationContentFragment) {
    /**
     * The Unit argument carries nothing; each call only invokes unregisterChatLinesListener.
     */
    suspend operator fun invoke(unit: Unit) {
        fragment.unregisterChatLinesListener()
    }
}
