/*
 * Two extension helpers turn a report-player dialog state into a strike on the fragment's view
 * model, taking the request and player id from the state. One uses fixed spam settings, and the
 * other takes the reason and ignore choice from the caller.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.UIState

/**
 * Handles strike-related operations for reported players.
 */
internal suspend fun ChatConversationContentFragment.strikeReportedPlayer(state: UIState.ShowReportPlayerDialog) {
    // Fixed choices: spam reason, no ignoring, and strikeOnly false.
    viewModel.strikePlayer(
        request = state.getStrikeRequest(),
        playerId = state.getPlayerId(),
        reason = StrikeReason.SPAM,
        ignoreUntilEndOfConversation = false,
        strikeOnly = false,
    )
}

internal suspend fun ChatConversationContentFragment.strikeReportedPlayerWith(
    state: UIState.ShowReportPlayerDialog,
    reason: StrikeReason,
    ignorePlayer: Boolean,
) {
    // strikeOnly is true on this path, unlike the spam helper above.
    viewModel.strikePlayer(
        request = state.getStrikeRequest(),
        playerId = state.getPlayerId(),
        reason = reason,
        ignoreUntilEndOfConversation = ignorePlayer,
        strikeOnly = true,
    )
}
