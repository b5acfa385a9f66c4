package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.dismissFourOfFiveConfirmation() {
    // Uses the same loadNextRound call as dismissSingleConfirmation; the two do not differ.
    viewModel.loadNextRound()
}
