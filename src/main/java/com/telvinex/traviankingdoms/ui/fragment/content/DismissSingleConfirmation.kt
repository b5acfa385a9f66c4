package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.dismissSingleConfirmation() {
    // Uses the same loadNextRound call as dismissFourOfFiveConfirmation; the two do not
    // differ.
    viewModel.loadNextRound()
}
