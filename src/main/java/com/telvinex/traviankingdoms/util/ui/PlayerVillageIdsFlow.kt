/*
 * Adapts a nullable player flow into a flow of that player's village-id sets. Each downstream
 * collector is wrapped in an Emitter that converts values as they pass.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerVillageIdsFlow(private val source: Flow<PlayerModel?>) : Flow<HashSet<Int>> {
    private class Emitter(private val collector: FlowCollector<HashSet<Int>>) : FlowCollector<PlayerModel?> {
        override suspend fun emit(value: PlayerModel?) {
            collector.emit(value?.let {
                // Repeated ids collapse into one entry, and a null player yields an empty set.
                HashSet(value.villages.map { it.villageId })
            } ?: HashSet())
        }
    }

    override suspend fun collect(collector: FlowCollector<HashSet<Int>>) {
        source.collect(Emitter(collector))
    }

}
