/*
 * Suspends while the embassy view model reloads the embassy data.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun updateForCoronationState(fragment: EmbassyKingdomContentFragment) {
    fragment.viewModel.loadEmbassy()
}
