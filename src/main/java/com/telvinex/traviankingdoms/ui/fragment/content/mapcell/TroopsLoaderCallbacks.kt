/*
 * Ties a loader of one village's stationary troops to the rally fragment. The cache controller
 * builds the loader for that village id. Each usable result is passed on in a coroutine on the
 * fragment's lifecycle scope, through TroopsLoadedAction, to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTroopsCollection
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.gen.Troops

import kotlinx.coroutines.launch

class TroopsLoaderCallbacks(
        private val villageId: Int,
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) : LoaderResetIgnoringLoaderCallbacks<List<Troops>?> {

	override fun onCreateLoader(
			id: Int,
			args: Bundle?
	): Loader<List<Troops>?> {
		return TravianController.getCacheController()
				.getTroopsCollection(TroopsCollectionType.COLLECTION_STATIONARY, villageId)
	}

	override fun onLoadFinished(
			loader: Loader<List<Troops>?>,
			data: List<Troops>?
	) {
		// Null or empty lists are dropped, so the view model only hears about loads with at least
		// one troops entry.
		if (data?.isNotEmpty() == true) {
			fragment.lifecycleScope.launch {
				TroopsLoadedAction(fragment, villageId, data).run()
			}
		}
	}
}
