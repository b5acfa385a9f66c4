/*
 * Sends the kingdom controller's cancel-invitation-reservation request for the given invitation
 * id.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.base.TravianController

private suspend fun KingdomInfoContentFragment.cancelInvitationRequest(invitationId: Int) {
	val request = TravianController.getKingdomController().cancelInvitationReservation(invitationId)

	// Any result from execute is ignored.
	request.execute()
}
