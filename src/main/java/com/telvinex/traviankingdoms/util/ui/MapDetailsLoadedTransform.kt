package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class MapDetailsLoadedTransform(private val manager: PopulationWarningManager) :
    suspend (FlowCollector<Boolean>, Boolean) -> Unit {
    // The incoming value only restarts the flow; the loaders are read again each time.
    override suspend operator fun invoke(collector: FlowCollector<Boolean>, value: Boolean) {
        // With no map-details loaders, the flow emits a single true, so no loaders counts as
        // loaded.
        collector.emitAll(manager.mapDetailsLoaders.values.map { loader ->
            MapDetailsMappedFlow(loader.flow)
        }.reduceOrDefault(flowOf(true), MapDetailsLoadedCombiner::invoke))
    }
}
