/*
 * Asks the troops controller whether a village may send a given movement type to a destination
 * village. It then hands the server's answer to the fragment's view model, keyed by the sending
 * village id.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.util.TRLog

internal suspend fun checkTargetCoroutine(target: IMapCellDetailRobberCampRallyViewModel.CheckTarget, fragment: MapCellDetailRobberCampRallyContentFragment) {
    val request = TravianController.getTroopsController().checkTarget(target.villageId.villageId, target.movementType, target.destVillageId.villageId)

    // Only a Success result reaches the view model. Any other result is just logged, and nothing
    // is reported back for this target.
    when (val response = request.execute()) {
        is RequestResult.Success<*> -> {
            // The payload is cast to CheckTargetResponse, so a null payload throws here.
            fragment.viewModel.onCheckTargetResponse(target.villageId, response.response as CheckTargetResponse)
        }
        else -> {
            TRLog.e(MapCellDetailRobberCampRallyContentFragment::class.java, "Failed to check target: $response")
        }
    }
}
