/*
 * Hides the view of one card when invoked, and can be passed wherever a () -> Unit callback is
 * expected.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.cardgame.getCardView

private class NotWonCardHider(
    private val fragment: CardGameContentFragment,
    private val card: CardGameCard.ValidCard,
) : () -> Unit {
    override fun invoke() {
        // The view is looked up only when the callback runs, through the fragment's binding at
        // that moment.
        val cardView = fragment.binding.getCardView(card)
        // INVISIBLE keeps the card's layout space, so the remaining cards stay in place.
        cardView.visibility = View.INVISIBLE
    }
}
