/*
 * Hands a long-pressed card to the fragment's view model through selectCard, with the fragment as
 * the receiver of the call.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard

internal class CardViewLongClickAction(
    private val fragment: CardGameContentFragment,
    private val card: CardGameCard.ValidCard
) {
    suspend fun run() = with(fragment) {
        viewModel.selectCard(card)
    }
}
