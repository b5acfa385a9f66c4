/*
 * Closes the link popup through the view model, which knows the popup state because no id is
 * passed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.deleteLinkPopupRoom() {
    viewModel.loadHistory()
}
