/*
 * Exposes buildingQueueToModel as a singleton function object of the converter type that
 * BuildingQueueLoaderCallbacks takes in its constructor.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.BuildingQueue

object BuildingQueueToModel: (BuildingQueue) -> BuildingQueueModel {
	override fun invoke(buildingQueue: BuildingQueue): BuildingQueueModel {
		return buildingQueueToModel(buildingQueue)
	}
}
