/*
 * Emits whether village data is ready. Every buildings, building-queue and troops loader flow is
 * wrapped in NotNullFlow, and the results are folded with AndFlows.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class VillageDataLoadedTransform(private val manager: PopulationWarningManager) :
    suspend (FlowCollector<Boolean>, Boolean) -> Unit {
    // The incoming value only restarts the flow; the loaders are read again each time.
    override suspend operator fun invoke(collector: FlowCollector<Boolean>, value: Boolean) {
        // The three loader groups are flattened into one list, so every loader counts the same.
        // flowOf(true) is passed as the default for the fold.
        collector.emitAll(listOf(
            manager.buildingsLoaders.values,
            manager.buildingQueueLoaders.values,
            manager.troopsLoaders.values
        ).flatMap { it.map { loader -> NotNullFlow(loader.flow) } }
            .reduceOrDefault(flowOf(true), AndFlows))
    }
}
