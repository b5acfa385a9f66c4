/*
 * Sets the send button's enabled state and its icon opacity together.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

internal class SendButtonStateHandler(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(enabled: Boolean) {
        fragment.sendButton.isEnabled = enabled
        // 178 of 255 keeps a disabled icon about 70% opaque.
        fragment.sendButton.imageAlpha = (if (enabled) 255 else 178)
    }
}
