/*
 * Suspends while the embassy view model reloads the player's state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun updateForDukeState(fragment: EmbassyKingdomContentFragment) {
    fragment.viewModel.loadPlayerState()
}
