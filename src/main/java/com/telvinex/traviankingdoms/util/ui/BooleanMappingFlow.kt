/*
 * Cold flow: each collect runs the upstream flow again through a new BooleanMappingCollector, so
 * every collector gets its own upstream run.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream flow to a flow telling whether each value is non-null.
internal class BooleanMappingFlow(private val flow: Flow<Any?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanMappingCollector(collector))
    }
}
