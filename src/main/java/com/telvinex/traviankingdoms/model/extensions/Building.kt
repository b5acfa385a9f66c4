/*
 * Adds helpers to the generated Building model: bitmask state checks and reset, per-level lookup
 * of upgrade costs and times, effect values, and type classification against BuildingTypes. Cost
 * and time data may arrive as a list indexed by level or as a map keyed by level, and both lookups
 * handle either shape.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.BuildingState
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources

/**
 * Only true when every bit of buildingState.value is set in state, so a multi-bit flag needs all
 * its bits.
 */
fun Building.hasState(buildingState: BuildingState) =
    (state and buildingState.value) == buildingState.value


fun Building.getNextUpgradeCosts(forLevel: Int): Resources {
    return if (nextUpgradeCosts.isResourcesList) {
        with(nextUpgradeCosts.asResourcesList) {
            when {
                // The list is indexed by level, so a level at or past its end yields an empty
                // Resources.
                count() > forLevel -> get(forLevel)
                else -> Resources()
            }
        }
    } else {
        nextUpgradeCosts.asIntegerResourcesMap[forLevel] ?: Resources()
    }
}

fun Building.getNextUpgradeTimes(forLevel: Int): Int {
    return when {
        nextUpgradeTimes.isIntegerList -> {
            // Out-of-range levels yield 0 rather than throwing.
            nextUpgradeTimes.asIntegerList.run { if (forLevel < this.size) this[forLevel] else 0 }
        }
        else -> nextUpgradeTimes.asIntegerIntegerMap[forLevel] ?: 0
    }
}

val Building.effectsList: List<EffectsEntry>
    get() = (effect?.map { EffectsEntry(it) } ?: emptyList())

val Building.currentEffectValue: Int
    get() {
        val effectsList = effectsList

        return when {
            effect == null -> 0
            // Only the first effect entry counts; a missing val also gives 0.
            effectsList.isNotEmpty() -> effectsList[0].`val` ?: 0
            else -> 0
        }
    }

fun Building.resetState() {
    // Clears every flag except NOT_BUILD_YET, which is kept if it was set.
    state = if (hasState(BuildingState.NOT_BUILD_YET)) BuildingState.NOT_BUILD_YET.value else 0
}

fun Building.isResourceBuilding(): Boolean {
    return BuildingTypes.resourceTypes.contains(buildingType)
}

fun Building.isVillageBuilding(): Boolean {
    return BuildingTypes.villageBuildingTypes.contains(buildingType)
}


fun Building.copy(lvl: Int): Building {
    return this.copy(lvl = lvl)
}
