package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.dismissFourOfFiveConfirmation() {
    // Uses the same dismissConfirmation call as dismissSingleConfirmation; the two do not differ.
    viewModel.dismissConfirmation()
}
