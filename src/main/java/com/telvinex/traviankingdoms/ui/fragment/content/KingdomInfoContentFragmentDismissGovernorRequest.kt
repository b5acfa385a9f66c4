/*
 * Builds the kingdom controller's cancel-governor request for the given player id and runs it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.base.TravianController

private suspend fun KingdomInfoContentFragment.dismissGovernorRequest(playerId: Int) {

	val request = TravianController.getKingdomController().cancelGovernor(playerId)

	request.execute()
}
