package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Receives the event from the user cancelling the distribute confirmation popup
 */
internal suspend fun FireFireworksContentFragment.onDistributeCancelled(checkboxTicked: Boolean) {
    // Cancelling still hands on the checkbox state, just as confirming does.
    viewModel.onFireworksDistributionCancelled(checkboxTicked)
}
