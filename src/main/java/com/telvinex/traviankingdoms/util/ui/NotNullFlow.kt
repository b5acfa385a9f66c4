/*
 * Turns a flow of nullable lists into a flow of presence flags by collecting upstream through
 * NotNullCheckCollector.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotNullFlow(
    private val upstream: Flow<List<*>?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to upstream anew with its own wrapper.
        upstream.collect(NotNullCheckCollector(collector))
    }
}
