/*
 * Passes the loaded group invitation list to the fragment's view model as is, without filtering or
 * checking it here.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.GroupInvitation

suspend fun onInvitationsLoaded(fragment: EmbassyKingdomContentFragment, invitations: List<GroupInvitation>) {
    fragment.viewModel.updateInvitations(invitations)
}
