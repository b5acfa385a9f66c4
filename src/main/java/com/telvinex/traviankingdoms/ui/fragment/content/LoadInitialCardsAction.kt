/*
 * Suspends while the fragment's view model loads the initial cards.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class LoadInitialCardsAction(
    private val fragment: CardGameContentFragment
) {

    suspend fun run() {
        fragment.viewModel.loadInitialCards()
    }
}
