/*
 * Forwards a cancel request to the fragment, unwrapping InvitationId so the fragment receives only
 * its inner invitationId value.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.InvitationId

internal class CancelInvitationAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(invitationId: InvitationId) {
        fragment.cancelInvitation(invitationId.invitationId)
    }
}
