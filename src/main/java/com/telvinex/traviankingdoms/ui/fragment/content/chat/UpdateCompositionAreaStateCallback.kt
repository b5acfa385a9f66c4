/*
 * Turns a player name lookup result into the closed-chat notice in the composition area, using the
 * unknown label for deleted players.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.CompositionAreaState
import com.telvinex.traviankingdoms.util.localization.Loca

internal class UpdateCompositionAreaStateCallback(
    private val state: CompositionAreaState,
    private val fragment: ChatConversationContentFragment
) : (Int, String, Boolean) -> Unit {
    override fun invoke(
        playerId: Int,
        playerName: String,
        isDeleted: Boolean
    ) {
        // The text is set only while the view model still holds this exact state, the id matches
        // its player and the binding exists, so late or stale results are ignored.
        if (state == fragment.viewModel.state.value.compositionArea && playerId == (state as CompositionAreaState.ConversationClosed).playerId && fragment._binding != null) {
            fragment.binding.compositionNotAvailableText.text = Loca.getString(
                R.string.chats_ChatIsClosedForUser,
                "playerName",
                if (isDeleted) fragment.getString(R.string.unknown) else playerName
            )
        }
    }
}
