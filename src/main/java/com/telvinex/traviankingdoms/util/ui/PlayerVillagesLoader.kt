/*
 * Suspends while collecting the manager's player village flow and feeds each set back into the
 * manager.
 */
package com.telvinex.traviankingdoms.util.ui

class PlayerVillagesLoader(
    private val manager: PopulationWarningManager
) {
    suspend fun load() {
        manager.playerVillages.collect(PlayerVillagesCollector(manager))
    }
}
