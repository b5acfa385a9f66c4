/*
 * Turns a nullable player flow into a flow of village-id sets by collecting it through
 * VillageIdsCollector.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class VillageIdsFlow<T>(private val flow: Flow<T?>) : Flow<HashSet<Int>> {
    override suspend fun collect(collector: FlowCollector<HashSet<Int>>) {
        flow.collect(VillageIdsCollector<T?>(collector))
    }
}
