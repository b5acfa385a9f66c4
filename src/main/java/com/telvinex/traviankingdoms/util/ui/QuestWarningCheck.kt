/*
 * Check that passes only when the manager holds both the current village's buildings and its
 * building queue.
 */
package com.telvinex.traviankingdoms.util.ui

class QuestWarningCheck(
    private val manager: PopulationWarningManager
) : () -> Boolean {
    override fun invoke(): Boolean =
        manager.currentVillageBuildings != null && manager.currentVillageBuildingQueue != null
}
