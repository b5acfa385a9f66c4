/*
 * Suspends while the fragment's view model rolls the cards.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class RollCardsAction(
    private val fragment: CardGameContentFragment
) {

    suspend fun run() {
        fragment.viewModel.rollCards()
    }
}
