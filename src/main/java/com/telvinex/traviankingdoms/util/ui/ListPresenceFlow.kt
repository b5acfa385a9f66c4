/*
 * Emits, for each source value, whether the list is non-null: an empty list gives true, null gives
 * false.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListPresenceFlow(private val sourceFlow: Flow<List<Any>?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(ListPresenceCollector(collector))
    }
}
