/*
 * Asks the view model to load the chat history.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.updateForStateShowLinkPopupDialog() = viewModel.loadHistory()
