/*
 * Flow collector that converts a nullable MapDetails list into one settler count, taken from the
 * first entry's resType.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.MapDetails
import kotlinx.coroutines.flow.FlowCollector

class PendingSettlersCollector<T>(
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mapDetailsList = value as List<MapDetails>?
        val mapDetails = mapDetailsList?.firstOrNull()
        // Null or empty input emits 0 instead of being dropped, so a downstream combine still
        // receives a value for this emission.
        collector.emit(mapDetails?.let { calculateNewVillagePopulation(it.resType) } ?: 0)
    }
}
