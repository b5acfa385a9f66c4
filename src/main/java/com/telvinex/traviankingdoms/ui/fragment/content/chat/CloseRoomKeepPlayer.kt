/*
 * Makes the same close-room call as the ignored-room variant, but with the flag false.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.closeRoomKeepPlayer(roomId: String) {
    viewModel.onIgnorePlayerDialogClosed(roomId, false)
}
