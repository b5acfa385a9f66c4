/*
 * Adapts a Boolean collector so that each nullable list becomes a presence flag.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

internal class NotNullCheckCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<*>?> {
    /**
     * Empty lists still count as present: only null gives false.
     */
    override suspend fun emit(value: List<*>?) {
        collector.emit(value != null)
    }
}
