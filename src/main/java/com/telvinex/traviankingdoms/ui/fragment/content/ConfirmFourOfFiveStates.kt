/*
 * Forwards the four-of-five confirmation from the fragment to its view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.confirmFourOfFiveStates() {
    viewModel.confirmFourOfFive()
}
