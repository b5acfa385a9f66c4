/*
 * Reports the room's ignore-player dialog as closed, with ignoring confirmed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.updateForStateShowIgnorePlayerDialog(roomId: String) =
    viewModel.onIgnorePlayerDialogClosed(roomId, true)
