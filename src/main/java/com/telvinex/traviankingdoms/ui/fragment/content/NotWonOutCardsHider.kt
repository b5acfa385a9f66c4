/*
 * Hides the views of several cards in one call, and works as a () -> Unit callback.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.cardgame.getCardView

private class NotWonOutCardsHider(
    private val cards: Array<out CardGameCard.ValidCard>,
    private val fragment: CardGameContentFragment,
) : () -> Unit {
    override fun invoke() {
        // Each view is found through the fragment's binding when the callback runs; an empty array
        // leaves every view unchanged.
        cards.forEach { card ->
            val cardView = fragment.binding.getCardView(card)
            // INVISIBLE rather than GONE, so the other cards keep their positions.
            cardView.visibility = View.INVISIBLE
        }
    }
}
