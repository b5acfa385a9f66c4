/*
 * Asks the fragment to register its chat-lines listener, and the Unit argument carries no data.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

internal class RegisterChatLineListener(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(unit: Unit) {
        fragment.registerChatLinesListener()
    }
}
