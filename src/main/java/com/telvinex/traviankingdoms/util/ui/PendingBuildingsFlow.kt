/*
 * Cold flow that turns a stream of nullable building-queue lists into master builder queue entries
 * by routing each emission through PendingBuildingsCollector.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingBuildingsFlow(
    private val source: Flow<List<BuildingQueueModel>?>,
) :
    Flow<List<BuildingQueueModel.BuildingQueueModelEntry>> {
    override suspend fun collect(collector: FlowCollector<List<BuildingQueueModel.BuildingQueueModelEntry>>) {
        // Each collect call starts its own collection of source, so separate collectors share no
        // state.
        source.collect(PendingBuildingsCollector(collector))
    }
}
