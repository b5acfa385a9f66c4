/*
 * Closes the given room through the view model, with the flag set to true.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.closeIgnoredRoom(roomId: String) {
    viewModel.onIgnorePlayerDialogClosed(roomId, true)
}
