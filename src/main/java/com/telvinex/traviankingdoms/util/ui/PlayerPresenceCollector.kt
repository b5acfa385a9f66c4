package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

// Forwards whether each received player is present (non-null).
class PlayerPresenceCollector<in T> constructor(private val collector: FlowCollector<Boolean>): FlowCollector<T> {
    /**
     * Only nullness counts; a non-null model with empty fields still emits true.
     */
    override suspend fun emit(value: T) {
        collector.emit(value != null)
    }
}
