/*
 * Sends the given units from a village to a destination cell with the chosen movement type, then
 * makes the view model refresh.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.util.TRLog

internal suspend fun commitTroopsCoroutine(troops: IMapCellDetailRobberCampRallyViewModel.CommitTroops, fragment: MapCellDetailRobberCampRallyContentFragment) {
    val request = TravianController.getTroopsController().send(
            troops.villageId.villageId,
            troops.destCellId.villageId,
            troops.units,
            troops.movementType
    )
    val response = request.execute()

    // A failed send is only logged. It is not retried, and the error is not passed to the view
    // model.
    if (response !is RequestResult.Success<*>) {
        TRLog.e(MapCellDetailRobberCampRallyContentFragment::class.java, "Failed to commit troops: $response")
    }

    // Refresh runs after both success and failure, so the screen reloads however the send ended.
    fragment.viewModel.showConfirmation(null)
}
