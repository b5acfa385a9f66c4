/*
 * Makes the same view model leave call as the abdicate path.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.cancelInvitationLeaveKingdom() {
    viewModel.leaveKingdom()
}
