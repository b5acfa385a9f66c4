/*
 * Suspends while passing the whole invitation list, even an empty one, to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.GroupInvitation

suspend fun PlayerInfoContentFragment.applyInvitationsFromDataModel(invitations: List<GroupInvitation>) {
    viewModel.onInvitationsLoaded(invitations)
}
