/*
 * Builds one flow of HashSet<Int> from every troops loader. Each loader's flow is mapped through
 * SettleTargetsMap, and the results are merged with SettleTargetsCombiner.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.reduceOrDefault

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class SettleTargetsTransform(private val manager: PopulationWarningManager) :
    suspend (FlowCollector<HashSet<Int>>, Boolean) -> Unit {
    // The incoming value only restarts the flow; the loaders are read again each time.
    override suspend operator fun invoke(collector: FlowCollector<HashSet<Int>>, value: Boolean) {
        // A new SettleTargetsMap is made for each loader. A fresh empty-set flow is passed as the
        // default for the fold.
        collector.emitAll(manager.troopsLoaders.values.map { loader -> loader.flow.map(SettleTargetsMap()) }
            .reduceOrDefault(flowOf(hashSetOf<Int>()), SettleTargetsCombiner))
    }
}
