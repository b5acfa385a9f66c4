/*
 * Passes each playerVillages value, in order, to startLoadingVillageData until collection ends or
 * is cancelled.
 */
package com.telvinex.traviankingdoms.util.ui

internal class PlayerVillagesWatcher(
    private val manager: PopulationWarningManager
) {

    suspend fun run() {
        manager.playerVillages.collect(manager::startLoadingVillageData)
    }
}
