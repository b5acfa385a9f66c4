/*
 * Turns each emitted player value into a set of its village ids and sends that set on.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

internal class VillageIdsCollector<T>(
    private val collector: FlowCollector<HashSet<Int>>
) :
    FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // A null player or a null village list sends an empty set, never null.
        val player = value as PlayerModel?
        collector.emit(player?.villages?.map { it.villageId }?.toHashSet() ?: hashSetOf())
    }
}
