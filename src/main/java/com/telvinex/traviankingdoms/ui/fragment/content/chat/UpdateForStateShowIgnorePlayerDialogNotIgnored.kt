/*
 * Reports the room's ignore-player dialog as closed without ignoring the player.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

private suspend fun ChatConversationContentFragment.updateForStateShowIgnorePlayerDialogNotIgnored(roomId: String) =
    viewModel.onIgnorePlayerDialogClosed(roomId, false)
