/*
 * Reports the dialog state's player in its room, with an empty reason and both trailing flags
 * false.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState

internal suspend fun ChatConversationContentFragment.reportDialogPlayer(state: UIState.ShowReportConversationDialog) {
    viewModel.onReportConversationDialogClosed(state.roomId, state.playerId, "", false, false)
}
