/*
 * Tells the view model the user confirmed cancelling the invitation.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.cancelPendingInvitation() {
    viewModel.onCancelInvitationConfirmed()
}
