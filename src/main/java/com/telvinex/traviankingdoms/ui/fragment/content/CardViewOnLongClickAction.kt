/*
 * Turns a long press on a card view into selecting that card through the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard

class CardViewOnLongClickAction(
    private val fragment: CardGameContentFragment,
    private val card: CardGameCard.ValidCard
) {
    suspend fun run() {
        fragment.viewModel.selectCard(card)
    }
}
