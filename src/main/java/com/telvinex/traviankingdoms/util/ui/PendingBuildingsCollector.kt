/*
 * Flow collector that forwards only the master builder queue of the first building-queue model to
 * the wrapped collector.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.FlowCollector

class PendingBuildingsCollector<T>(
    private val collector: FlowCollector<List<BuildingQueueModel.BuildingQueueModelEntry>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked; a null list, an empty list or a null queue all emit an empty list
        // rather than skipping the value.
        val buildingQueueModels = value as List<BuildingQueueModel>?
        collector.emit(buildingQueueModels?.firstOrNull()?.masterBuilderQueue ?: emptyList())
    }
}
