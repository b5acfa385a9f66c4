/*
 * Turns each nullable list into a boolean, true when it is non-null, and emits that to the
 * delegate.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

class MapDetailsMapCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        delegate.emit(value != null)
    }
}
