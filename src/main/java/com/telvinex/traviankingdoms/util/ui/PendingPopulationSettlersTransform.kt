package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PendingPopulationSettlersTransform(private val manager: PopulationWarningManager) :
    suspend (FlowCollector<Int>, Boolean) -> Unit {
    // The incoming value only restarts the flow; the loaders are read again each time.
    override suspend operator fun invoke(collector: FlowCollector<Int>, value: Boolean) {
        // Every map-details loader is mapped and reduced into one flow. With no loaders, the flow
        // emits a single 0.
        collector.emitAll(manager.mapDetailsLoaders.values.map { loader ->
            PendingSettlersFlow(loader.flow)
        }.reduceOrDefault(flowOf(0), SettlersCombiner))
    }
}
