/*
 * Passes each settleTargets value, in order, to startLoadingMapDetails until collection ends or is
 * cancelled.
 */
package com.telvinex.traviankingdoms.util.ui

internal class MapDetailsWatcher(
    private val manager: PopulationWarningManager
) {

    suspend fun run() {
        manager.settleTargets.collect(manager::startLoadingMapDetails)
    }
}
