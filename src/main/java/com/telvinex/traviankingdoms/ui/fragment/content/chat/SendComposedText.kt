/*
 * Reports the composed text to the view model as changed input.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.sendComposedText(text: String) {

    viewModel.onCompositionInputChanged(text)
}
