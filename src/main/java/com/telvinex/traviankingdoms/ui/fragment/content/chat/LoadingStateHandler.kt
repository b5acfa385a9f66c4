/*
 * Inverts the flag for the indicator, so true arrives as false and false as true.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

internal class LoadingStateHandler(private val fragment: ChatConversationContentFragment) {
    suspend operator fun invoke(value: Boolean) {
        fragment.updateMessagesLoadingIndicator(!value)
    }
}
