/*
 * Loader callbacks that load one village's building queues from the cache controller and let the
 * base class convert each BuildingQueue with BuildingQueueToModel. The village is fixed when the
 * object is built, so the loader ignores the id and args it is given.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getBuildingQueue
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlowAndCustomModel
import com.telvinex.traviankingdoms.connection.util.LoaderResetHelper
import com.telvinex.traviankingdoms.model.gen.BuildingQueue

class BuildingQueueLoaderCallbacks(loaderId: Int, private val villageId: Int, modelConverter: BuildingQueueToModel):
		LoaderCallbackWithFlowAndCustomModel<BuildingQueue, BuildingQueueModel>(
				loaderId,
				modelConverter
		) {

	override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<BuildingQueue>> {
		val travianController = TravianController.getCacheController()
		return travianController.getBuildingQueue(villageId)
	}

	/**
	 * A reset is passed to LoaderResetHelper.ignoreReset instead of clearing anything held here.
	 */
	override fun onLoaderReset(loader: Loader<List<BuildingQueue>>) {
		LoaderResetHelper.ignoreReset(this, loader)
	}

}
