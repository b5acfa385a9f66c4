/*
 * Maps every map-details loader flow to a Boolean with the map-details mapper, folds the flows
 * with the map-details reducer and sends the merged values to the collector.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PopulationWarningManagerSpecialFlatMapLatest5(
        private val manager: PopulationWarningManager
) : suspend FlowCollector<Boolean>.(Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, value: Boolean) {
        // The trigger value is ignored; the merged flow is rebuilt from the current loaders.
        val flow = manager.mapDetailsLoaders.values.map {
            it.flow.map(PopulationWarningManagerMapDetailsMap())
        }
                .reduceOrDefault(flowOf(true), PopulationWarningManagerMapDetailsReducer())

        collector.emitAll(flow)
    }
}
