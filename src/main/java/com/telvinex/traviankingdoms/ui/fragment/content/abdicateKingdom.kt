/*
 * Suspends while the fragment's view model handles the abdicate popup button.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun abdicateKingdom(fragment: EmbassyKingdomContentFragment) {
    fragment.viewModel.onAbdicatePopupButtonClicked()
}
