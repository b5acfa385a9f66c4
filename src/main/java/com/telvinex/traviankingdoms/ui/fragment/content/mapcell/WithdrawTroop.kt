/*
 * Withdraws a robber-camp rally troop group, either ordering stationary troops home or aborting a
 * movement still in transit, and passes the server's confirmation to the view model. A
 * confirmation is shown only for a successful request whose response has the expected kind; every
 * other outcome falls through to showConfirmation(null).
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.troops.AbortTroopMovementResponse
import com.telvinex.traviankingdoms.model.responses.troops.MoveTroopsHomeResponse
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

internal suspend fun MapCellDetailRobberCampRallyContentFragment.withdrawTroop(withdrawTroops: IMapCellDetailRobberCampRallyViewModel.WithdrawTroops) {
    when {
        // Troops that are not in transit are sent home with the selected units, and the confirmed
        // flag is passed through to the request.
        !withdrawTroops.areInTransit -> {
            val moveRequestResult =
                TravianController.getTroopsController().moveTroopsHome(withdrawTroops.troopsId, withdrawTroops.units, withdrawTroops.confirmed)
                    .execute()
            if (moveRequestResult is RequestResult.Success) {
                val moveResponse = moveRequestResult.response as MoveTroopsHomeResponse
                if (moveResponse.isMoveTroopsHomeResponse) {
                    moveResponse.asMoveTroopsHomeResponse.confirmation.let {
                        viewModel.showConfirmation(it)
                        // Returning here skips the shared error path at the end.
                        return
                    }
                }
            }
        }
        else -> {
            // For troops in transit, the movement is aborted, and the unit selection is not sent
            // with this call.
            val abortRequestResult =
                TravianController.getTroopsController().abortTroopMovement(withdrawTroops.troopsId, withdrawTroops.confirmed)
                    .execute()
            if (abortRequestResult is RequestResult.Success) {
                val abortResponse = abortRequestResult.response as AbortTroopMovementResponse
                if (abortResponse.isAbortTroopMovementResponse) {
                    abortResponse.asAbortTroopMovementResponse.confirmation.let {
                        viewModel.showConfirmation(it)
                        return
                    }
                }
            }
        }
    }

    // Reached when either request fails or returns an unexpected response type.
    viewModel.showConfirmation(null)
}
