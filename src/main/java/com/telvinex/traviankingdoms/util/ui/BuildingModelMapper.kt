/*
 * Wraps buildingToModel as a singleton Building-to-BuildingModel function object, as used by
 * BuildingLoaderCallbacks.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Building

object BuildingModelMapper : Function1<Building, BuildingModel> {
    override fun invoke(building: Building): BuildingModel {
        return buildingToModel(building)
    }
}
