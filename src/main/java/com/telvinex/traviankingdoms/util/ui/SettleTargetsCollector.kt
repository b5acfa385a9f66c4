/*
 * Hands each emitted set of settle target ids to the manager, which starts loading map details for
 * them.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

class SettleTargetsCollector(
    private val manager: PopulationWarningManager
) : FlowCollector<HashSet<Int>> {
    override suspend fun emit(settleTargets: HashSet<Int>) {
        manager.startLoadingMapDetails(settleTargets)
    }
}
