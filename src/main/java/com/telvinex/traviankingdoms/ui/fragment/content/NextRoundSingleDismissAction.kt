/*
 * Suspends while the fragment's view model loads the next round.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class NextRoundSingleDismissAction(
    private val fragment: CardGameContentFragment
) {

    suspend fun run() {
        fragment.viewModel.loadNextRound()
    }
}
