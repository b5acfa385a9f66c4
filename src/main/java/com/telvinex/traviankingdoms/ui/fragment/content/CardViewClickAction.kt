/*
 * Forwards a click on one card to the fragment's view model, which then shows that card's detail.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard

internal class CardViewClickAction(
    private val fragment: CardGameContentFragment,
    private val card: CardGameCard.ValidCard,
) {
    suspend fun run() = with(fragment) {
        viewModel.showCardDetail(card)
    }
}
