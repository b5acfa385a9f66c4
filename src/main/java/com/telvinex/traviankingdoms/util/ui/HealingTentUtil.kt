/*
 * Picks one healing tent from a building list. It filters the list by building type, sorts by
 * level from highest to lowest, and takes the first tent that is not at max level, falling back to
 * the lowest-level tent.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Building
import kotlin.jvm.JvmStatic

object HealingTentUtil {
    /**
     * Finds the healing tent in a given list of buildings that needs to be opened (the highest level healing tent
     * that is not max level).
     *
     * If all healing tents are max level, the last healing tent of the list sorted by level will be returned.
     *
     * Will return `null` if [buildings] is `null` or there are no healing tents inside [buildings].
     **/
    @JvmStatic
    fun getHealingTentToOpenOrNull(buildings: List<Building>?): Building? {
        if (buildings == null) {
            return null
        }

        val healingTents = buildings.filter {
            it.buildingType == Building.BuildingType.HEALING_TENT
        }

        if (healingTents.isEmpty()) {
            return null
        }

        // A lone tent is returned whatever its level, without sorting.
        if (healingTents.size == 1) {
            return healingTents.last()
        }

        val sortedHealingTents = healingTents.sortedByDescending { it.lvl }

        val firstSortedHealingTentNotMaxLvl = sortedHealingTents.firstOrNull {
            !it.isMaxLvl
        }

        // Example: levels 5 (max), 3 and 2 give tent 3. If all tents are max level, last yields
        // the lowest level. Tents of equal level keep their input order, because the sort is
        // stable.
        return firstSortedHealingTentNotMaxLvl ?: sortedHealingTents.last()
    }
}
