/*
 * Maps each map-details loader flow to an Int with the pending-settlers mapper, folds the flows
 * with the matching reducer and streams the merged values to the collector.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PopulationWarningManagerSpecialFlatMapLatest4(
        private val manager: PopulationWarningManager
) : suspend FlowCollector<Int>.(Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, value: Boolean) {
        // The trigger value is ignored; the merged flow is rebuilt from the current loaders.
        val flow = manager.mapDetailsLoaders.values.map {
            it.flow.map(PopulationWarningManagerPendingSettlersMap())
        }
                .reduceOrDefault(flowOf(0), PopulationWarningManagerPendingSettlersReducer())

        collector.emitAll(flow)
    }
}
