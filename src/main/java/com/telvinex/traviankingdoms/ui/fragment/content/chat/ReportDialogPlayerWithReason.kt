/*
 * Reports the dialog's player in its room with the given reason, passing ignorePlayer through and
 * setting the last flag true, unlike the report without a reason.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState

private suspend fun ChatConversationContentFragment.reportDialogPlayerWithReason(
    state: UIState.ShowReportConversationDialog,
    reason: String,
    ignorePlayer: Boolean
) {
    viewModel.onReportConversationDialogClosed(state.roomId, state.playerId, reason, ignorePlayer, true)
}
