/*
 * Called like a function from a coroutine, it makes the fragment's view model leave the kingdom.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class GovernorMemberPopupLeaveKingdom(private val fragment: KingdomInfoContentFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.leaveKingdom()
    }
}
