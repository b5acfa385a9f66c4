/*
 * Suspends while the embassy view model refreshes its data.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun refreshAbdicatePopupData(fragment: EmbassyKingdomContentFragment) {
    fragment.viewModel.refreshData()
}
