/*
 * Cold flow that maps each nullable MapDetails list from source to an Int settler count via
 * PendingSettlersCollector.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.MapDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingSettlersFlow(
    private val source: Flow<List<MapDetails>?>,
) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // The upstream source is collected anew on every collect call.
        source.collect(PendingSettlersCollector(collector))
    }
}
