/*
 * Hands each emitted set of player village ids to the manager, which starts loading their village
 * data.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

class PlayerVillagesCollector(
    private val manager: PopulationWarningManager
) : FlowCollector<HashSet<Int>> {
    override suspend fun emit(playerVillages: HashSet<Int>) {
        manager.startLoadingVillageData(playerVillages)
    }
}
