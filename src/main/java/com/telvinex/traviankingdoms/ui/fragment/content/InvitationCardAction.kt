/*
 * Forwards a request to show an invitation card, unwrapping InvitationId and passing its
 * invitationId value to showKingdomInvitationCard on the fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.InvitationId

internal class InvitationCardAction(
    private val fragment: KingdomInfoContentFragment,
) {
    suspend operator fun invoke(invitationId: InvitationId) {
        fragment.showKingdomInvitationCard(invitationId.invitationId)
    }
}
