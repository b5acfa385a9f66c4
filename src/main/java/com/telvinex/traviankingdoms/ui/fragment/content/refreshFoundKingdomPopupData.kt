/*
 * Suspends while the embassy view model refreshes its data for founding.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun refreshFoundKingdomPopupData(fragment: EmbassyKingdomContentFragment) {
    fragment.viewModel.refreshData()
}
