package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.dismissSingleConfirmation() {
    // Uses the same dismissConfirmation call as dismissFourOfFiveConfirmation; the two do not
    // differ.
    viewModel.dismissConfirmation()
}
