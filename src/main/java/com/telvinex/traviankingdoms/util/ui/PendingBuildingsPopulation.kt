/*
 * Charges each queued upgrade the supply increase of its target level, then sums those charges
 * over the whole queue.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper
import com.telvinex.traviankingdoms.util.reduceOrDefault

/**
 * Sums the supply usage added by queued building upgrades. Several queue entries for the
 * same location count as successive levels of that building.
 */
class PendingBuildingsPopulation {
    suspend operator fun invoke(
        entries: List<BuildingQueueModel.BuildingQueueModelEntry>,
        buildings: List<BuildingModel>?
    ): Int {
        // Holds, per location id, the latest target level queued so far.
        val updatedEntries: MutableMap<Int, Int> = mutableMapOf()
        // A null building list or an entry with no matching location costs 0.
        val pendingBuildings: List<Int> = entries.map { entry ->
            val building = buildings?.firstOrNull { it.locationId == entry.locationId }
                ?: return@map 0
            val locationId = building.locationId

            // The first entry for a location targets lvlNext and each later one goes a level
            // higher, so with lvlNext 4 the entries target 4, then 5.
            updatedEntries[locationId] = if (updatedEntries.contains(locationId)) {
                updatedEntries[locationId]!!.plus(1)
            } else {
                building.lvlNext
            }

            val suppliesUseForLevel: Map<Int, Int> = BuildingModelHelper.getUpgradeSupplyUsageSums(
                building.buildingType,
                building.lvl
            )

            // Usage sums are cumulative per level, so 13 at level 5 minus 10 at level 4 charges 3;
            // both keys must exist.
            return@map suppliesUseForLevel[updatedEntries[locationId]!!]!!
                .minus(suppliesUseForLevel[updatedEntries[locationId]!!.minus(1)]!!)
        }

        // Adds up the per-entry charges, with 0 passed as the default.
        return pendingBuildings.reduceOrDefault(0, PendingBuildingsSumOperation::invoke)
    }
}
