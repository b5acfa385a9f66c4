/*
 * Delegates to the view model's resetComposer and suspends until it returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

suspend fun ChatConversationContentFragment.resetComposer() {
    viewModel.resetComposer()
}
