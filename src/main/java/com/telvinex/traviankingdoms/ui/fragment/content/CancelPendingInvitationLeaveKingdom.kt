/*
 * Another wrapper that calls the view model's leaveKingdom from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.cancelPendingInvitationLeaveKingdom() {
    viewModel.leaveKingdom()
}
