/*
 * Merges the manager's building, building-queue and troops loaders into a single Boolean flow for
 * each trigger. Each loader flow goes through the village-data mapper, the village-data reducer
 * folds them all, and the result streams to the collector.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PopulationWarningManagerSpecialFlatMapLatest3(
        private val manager: PopulationWarningManager
) : suspend FlowCollector<Boolean>.(Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, value: Boolean) {
        // The trigger value is ignored; the merged flow is rebuilt from the current loaders.
        val flow = manager.run {
            // The list order only fixes the fold order. With no loaders in any map, the fallback
            // flow emits a single true.
            listOf(buildingsLoaders.values, buildingQueueLoaders.values, troopsLoaders.values)
                    .map {
                        it.map {
                            it.flow.map(PopulationWarningManagerVillageDataMap())
                        }
                    }
                    .flatten()
                    .reduceOrDefault(flowOf(true), PopulationWarningManagerVillageDataReducer())
        }

        collector.emitAll(flow)
    }
}
