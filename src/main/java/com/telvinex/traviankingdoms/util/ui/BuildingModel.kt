/*
 * Immutable value holding a building's type, location id, current and next level.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Building

data class BuildingModel(
    val buildingType: Building.BuildingType,
    val locationId: Int,
    val lvl: Int,
    val lvlNext: Int
) {
}
