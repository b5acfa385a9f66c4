/*
 * Helpers over generated Building objects: they test state bit flags, pick level-indexed upgrade
 * data, and check membership in the type groups from BuildingTypes.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.BuildingState
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources

/**
 * Infix and binds tighter than ==, so this is true only when every bit of the flag is set: state 6
 * with flag 2 gives 2, which is true.
 */
fun Building.hasState(buildingState: BuildingState): Boolean {
    return this.state and buildingState.value == buildingState.value
}

val Building.effectsList: List<EffectsEntry>
    get() {
        return this.effect?.map { effect -> EffectsEntry(effect) } ?: emptyList()
    }

fun Building.copy(lvl: Int): Building {
    return copy(lvl = lvl)
}

val Building.isVillageBuilding: Boolean
    get() = (listOf(this.buildingType) intersect BuildingTypes.villageBuildingTypes.toList()).isNotEmpty()

val Building.isResourceBuilding: Boolean
    get() = (listOf(this.buildingType) intersect BuildingTypes.resourceTypes.toList()).isNotEmpty()

/**
 * Gives 0 when there are no effects, or when the first entry holds a nested array and so has no
 * val.
 */
val Building.currentEffectValue: Int
    get() {
        val effects = this.effectsList
        return if (this.effect != null && effects.isNotEmpty()) {
            effects[0].`val` ?: 0
        } else 0
    }

/**
 * The times arrive either as a list indexed by level or as a map keyed by level; an index past the
 * end or a missing key gives 0.
 */
fun Building.getNextUpgradeTimes(forLevel: Int): Int {
    return when {
        this.nextUpgradeTimes.isIntegerList -> {
            this.nextUpgradeTimes.asIntegerList.run { if (size > forLevel) this[forLevel] else 0 }
        }
        else -> {
            this.nextUpgradeTimes.asIntegerIntegerMap[forLevel] ?: 0
        }
    }
}

/**
 * The costs take the same two shapes as the times, with an empty Resources as the fallback.
 */
fun Building.getNextUpgradeCosts(forLevel: Int): Resources {
    return when {
        this.nextUpgradeCosts.isResourcesList -> {
            this.nextUpgradeCosts.asResourcesList
                .run { if (size > forLevel) this[forLevel] else Resources() }
        }
        else -> this.nextUpgradeCosts.asIntegerResourcesMap[forLevel] ?: Resources()
    }
}

/**
 * Clears every flag except NOT_BUILD_YET, so a state of NOT_BUILD_YET plus other bits becomes
 * exactly NOT_BUILD_YET.
 */
fun Building.resetState() {
    this.state = if (this.hasState(BuildingState.NOT_BUILD_YET)) {
        BuildingState.NOT_BUILD_YET.value
    } else {
        0
    }
}
