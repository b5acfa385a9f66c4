/*
 * Refreshes the chat by suspending until the view model's refreshChat returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

suspend fun ChatConversationContentFragment.refreshChat() {
    viewModel.refreshChat()
}
