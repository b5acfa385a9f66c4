/*
 * Wraps buildingQueueToModel as a singleton function object mapping each BuildingQueue to a
 * BuildingQueueModel.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.BuildingQueue

object BuildingQueueModelMapper : Function1<BuildingQueue, BuildingQueueModel> {
    override fun invoke(queue: BuildingQueue): BuildingQueueModel {
        return buildingQueueToModel(queue)
    }
}
