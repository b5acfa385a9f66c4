/*
 * Suspends while collecting the manager's settle target flow and feeds each set back into the
 * manager.
 */
package com.telvinex.traviankingdoms.util.ui

class SettleTargetsLoader(
    private val manager: PopulationWarningManager
) {
    suspend fun load() {
        manager.settleTargets.collect(SettleTargetsCollector(manager))
    }
}
