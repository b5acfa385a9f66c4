/*
 * Builds the robber camp rally view model for a ViewModelProvider, passing it the player id, map
 * details and current village given to the factory.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.MapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.VillageId

class MapCellDetailRobberCampRallyViewModelFactory(
    private val playerId: PlayerId,
    private val mapDetails: MapDetails,
    private val currentVillage: VillageId
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only the robber camp rally view model class or a supertype of it, and throws for
        // any other requested class.
        if (modelClass.isAssignableFrom(MapCellDetailRobberCampRallyViewModel::class.java)) {
            return MapCellDetailRobberCampRallyViewModel(playerId, mapDetails, currentVillage) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
