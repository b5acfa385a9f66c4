/*
 * Wraps buildingToModel as a singleton function object, so it can be passed wherever a converter
 * is expected.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Building

internal object BuildingToModel : (Building) -> BuildingModel {
    override fun invoke(p1: Building): BuildingModel {
        return buildingToModel(p1)
    }

}
