/*
 * Creates the cache loader for one village's building collection and hands the listener to a base
 * callback typed over Building and BuildingModel.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillageBuildingCollection
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlowAndCustomModel
import com.telvinex.traviankingdoms.model.gen.Building

/**
 * Unlike the map-details callbacks, this class takes the loader id separately from the village id,
 * so the two need not match.
 */
class PopulationWarningManagerBuildingLoaderCallbacks(
        id: Int,
        private val villageId: Int,
        listener: BuildingModelMapper
) : LoaderCallbackWithFlowAndCustomModel<Building, BuildingModel>(id, listener) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Building>> {
        return TravianController.getCacheController().getVillageBuildingCollection(villageId)
    }
}
