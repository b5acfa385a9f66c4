/*
 * Adapter collector that forwards every upstream value as exactly one Boolean, whether the value
 * is null or not, so the downstream gets the same number of emissions.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

// Emits whether each received value is present (non-null).
internal class BooleanMappingCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        collector.emit(value != null)
    }
}
