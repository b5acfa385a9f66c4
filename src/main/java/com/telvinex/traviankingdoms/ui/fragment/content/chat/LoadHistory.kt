/*
 * Loads the conversation history by suspending until the view model's loadHistory returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

suspend fun ChatConversationContentFragment.loadHistory() {
    viewModel.loadHistory()
}
