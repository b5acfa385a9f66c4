/*
 * Provides loader callbacks that read one village's buildings from the cache controller; loaderId
 * and the BuildingModel mapper pass to LoaderCallbackWithFlowAndCustomModel.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.villageBuildingLoader
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlowAndCustomModel
import com.telvinex.traviankingdoms.model.gen.Building

class BuildingLoaderCallbacks(loaderId: Int, private val villageId: Int, mapper: BuildingModelMapper) : LoaderCallbackWithFlowAndCustomModel<Building, BuildingModel>(loaderId, mapper) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Building>> {
        // The id and args are ignored; the village is fixed at construction.
        return TravianController.getCacheController().villageBuildingLoader(villageId)
    }
}
