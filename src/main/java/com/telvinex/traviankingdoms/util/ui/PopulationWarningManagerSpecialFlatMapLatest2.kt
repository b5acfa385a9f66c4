/*
 * Builds one flow of village-id sets for each trigger by mapping every troops loader's flow with
 * the settle-targets mapper and folding the flows with the settle-targets reducer, then forwards
 * all its values to the caller's collector.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PopulationWarningManagerSpecialFlatMapLatest2(
        private val manager: PopulationWarningManager
) : suspend FlowCollector<HashSet<Int>>.(Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<HashSet<Int>>, value: Boolean) {
        // The trigger value is ignored; the merged flow is rebuilt from the current loaders.
        val flow = manager.troopsLoaders.values.map {
            it.flow.map(PopulationWarningManagerSettleTargetsMap())
        }
                .reduceOrDefault(flowOf(HashSet()), PopulationWarningManagerSettleTargetsReducer())

        // emitAll collects the merged flow right here, so invoke returns only once that flow
        // completes.
        collector.emitAll(flow)
    }
}
