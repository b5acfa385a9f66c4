/*
 * Two extension helpers turn a report-player dialog state into a strike on the fragment's view
 * model, taking the room id and player id from the state. One uses fixed spam settings, and the
 * other takes the reason and ignore choice from the caller.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState

/**
 * Handles strike-related operations for reported players.
 */
internal suspend fun ChatConversationContentFragment.strikeReportedPlayer(state: UIState.ShowReportPlayerDialog) {
    // Fixed choices: spam reason, no ignoring, and sendReport false.
    viewModel.onReportPlayerConversationDialogClosed(
        roomId = state.roomId,
        playerId = state.playerId,
        reason = StrikeReason.SPAM,
        ignorePlayer = false,
        sendReport = false,
    )
}

internal suspend fun ChatConversationContentFragment.strikeReportedPlayerWith(
    state: UIState.ShowReportPlayerDialog,
    reason: StrikeReason,
    ignorePlayer: Boolean,
) {
    // sendReport is true on this path, unlike the spam helper above.
    viewModel.onReportPlayerConversationDialogClosed(
        roomId = state.roomId,
        playerId = state.playerId,
        reason = reason,
        ignorePlayer = ignorePlayer,
        sendReport = true,
    )
}
