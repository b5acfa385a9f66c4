/*
 * Deletes a room through the view model, which decides the room because no id is passed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.deleteLinkPopupRoom() {
    viewModel.deleteRoom()
}
