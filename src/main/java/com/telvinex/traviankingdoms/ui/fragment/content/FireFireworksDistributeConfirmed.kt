package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Receives the event from the user confirming the distribute confirmation popup
 */
internal suspend fun FireFireworksContentFragment.onDistributeConfirmed(checkboxTicked: Boolean) {
    // The checkbox state travels with the confirmation in a single call.
    viewModel.onFireworksDistributionConfirmed(checkboxTicked)
}
