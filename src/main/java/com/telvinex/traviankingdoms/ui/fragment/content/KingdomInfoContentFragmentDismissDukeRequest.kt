/*
 * Builds the kingdom controller's cancel-duke request for the given player id and runs it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.base.TravianController

private suspend fun KingdomInfoContentFragment.dismissDukeRequest(playerId: Int) {

	val request = TravianController.getKingdomController().cancelDuke(playerId)

	request.execute()
}
