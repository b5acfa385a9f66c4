/*
 * Turns a nullable player flow into a Boolean flow that is true whenever a player is present, by
 * collecting the source through a converting Emitter.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasPlayerFlow(private val source: Flow<PlayerModel?>) : Flow<Boolean> {
    private class Emitter(private val collector: FlowCollector<Boolean>) : FlowCollector<PlayerModel?> {
        override suspend fun emit(value: PlayerModel?) {
            collector.emit(value != null)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Emitter(collector))
    }
}
