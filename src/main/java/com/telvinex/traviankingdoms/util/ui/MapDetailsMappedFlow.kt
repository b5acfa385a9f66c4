/*
 * Maps a nullable-list flow to booleans on each collect, so a non-null list emits true and null
 * emits false.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapDetailsMappedFlow(
    private val flow: Flow<List<*>?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MapDetailsMapCollector(collector))
    }
}
