/*
 * A suspending callable that hands leaving the kingdom to the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class GovernorPopupLeaveKingdom(private val fragment: KingdomInfoContentFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.leaveKingdom()
    }
}
