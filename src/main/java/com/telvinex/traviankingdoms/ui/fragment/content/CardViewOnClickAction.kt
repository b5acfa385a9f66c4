/*
 * Turns a click on a card view into a request that the view model show that card's details.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard

class CardViewOnClickAction(
    private val fragment: CardGameContentFragment,
    private val card: CardGameCard.ValidCard
) {
    suspend fun run() {
        fragment.viewModel.showCardDetail(card)
    }
}
