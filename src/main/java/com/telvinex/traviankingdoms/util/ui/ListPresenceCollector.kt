package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

// Forwards whether each received list is present (non-null).
class ListPresenceCollector<in T> constructor(private val collector: FlowCollector<Boolean>): FlowCollector<T> {
    /**
     * Each source emission yields exactly one boolean, in the same order.
     */
    override suspend fun emit(value: T) {
        collector.emit(value != null)
    }
}
