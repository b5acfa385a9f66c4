/*
 * Forwards an invite-player click to the fragment's view model unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun KingdomInfoContentFragment.openDescriptionInvite() {
	viewModel.onInvitePlayerClicked()
}
