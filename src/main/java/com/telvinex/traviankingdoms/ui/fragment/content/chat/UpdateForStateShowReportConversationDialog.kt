/*
 * Reports the report-conversation dialog as closed for the state's room and player, with no report
 * sent and the player not ignored.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState

private suspend fun ChatConversationContentFragment.updateForStateShowReportConversationDialog(
    state: UIState.ShowReportConversationDialog
) = viewModel.onReportConversationDialogClosed(
    roomId = state.roomId,
    playerId = state.playerId,
    reason = "",
    ignorePlayer = false,
    sendReport = false
)
