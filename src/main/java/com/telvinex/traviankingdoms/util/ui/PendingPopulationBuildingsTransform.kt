/*
 * Builds one Int flow from the manager's building-queue loaders. Each slot is paired with the
 * buildings loader of the same slot, and the per-slot flows are folded together with
 * BuildingsPopulationFlows.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PendingPopulationBuildingsTransform(private val manager: PopulationWarningManager) :
    suspend (FlowCollector<Int>, Boolean) -> Unit {
    // The incoming value only restarts the flow; the loaders are read again each time.
    override suspend operator fun invoke(collector: FlowCollector<Int>, value: Boolean) {
        // Only slots in buildingQueueLoaders are visited. A slot with no buildings loader adds
        // flowOf(0), and a buildings loader with no queue entry is never read. Each slot gets its
        // own PendingBuildingsPopulation instance, and flowOf(0) is passed as the default for the
        // fold.
        collector.emitAll(manager.buildingQueueLoaders.entries.map { (slot, loader) ->
            manager.buildingsLoaders.get(slot)?.let { buildings ->
                combine(PendingBuildingsFlow(loader.flow), buildings.flow, PendingBuildingsPopulation()::invoke)
            } ?: flowOf(0)
        }.reduceOrDefault(flowOf(0), BuildingsPopulationFlows))
    }
}
