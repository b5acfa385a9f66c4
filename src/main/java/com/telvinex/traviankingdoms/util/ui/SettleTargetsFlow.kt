/*
 * Cold flow that turns each emitted TroopsModel list into a set of Int targets by mapping it
 * through SettleTargetsMap.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class SettleTargetsFlow(
    private val source: Flow<List<TroopsModel>>,
) :
    Flow<HashSet<Int>> {
    override suspend fun collect(collector: FlowCollector<HashSet<Int>>) {
        // Every mapped set is forwarded in source order, and each collect call subscribes to
        // source anew.
        collector.emitAll(source.map(SettleTargetsMap()))
    }
}
