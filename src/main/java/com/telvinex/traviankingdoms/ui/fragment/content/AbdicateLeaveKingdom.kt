/*
 * Delegates leaving the kingdom to the fragment's view model, from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.abdicateLeaveKingdom() {
    viewModel.leaveKingdom()
}
