/*
 * Opens the map cell detail card of a village from outside the map. It loads the cell's
 * MapDetails through the caller's LoaderManager and, unless the village was handed in, the
 * village too (in two stages, as the map's own tap does), then shows MapCellDetailCardType and
 * calls onFinished. onStop destroys the loaders; onStart starts them again while the card is not
 * shown yet.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.helper

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.card.type.MapCellDetailCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class OpenMapCellDetailCardHelper private constructor(
    private val activity: AbstractTravianActivity,
    private val loaderManager: LoaderManager,
    private val mapDetailsLoaderId: Int,
    private val cellId: Int,
    private val coordinates: Coordinates,
    private val villageLoaderId: Int?,
    private var village: Village?,
    private val onFinished: () -> Unit,
) {
    /**
     * Loads map details under mapDetailsLoaderId and the village under villageLoaderId.
     */
    constructor(
        activity: AbstractTravianActivity,
        loaderManager: LoaderManager,
        mapDetailsLoaderId: Int,
        cellId: Int,
        coordinates: Coordinates,
        villageLoaderId: Int,
        onFinished: () -> Unit,
    ) : this(activity, loaderManager, mapDetailsLoaderId, cellId, coordinates, villageLoaderId, null, onFinished)

    /**
     * The village is already known, so only the map details are loaded.
     */
    constructor(
        activity: AbstractTravianActivity,
        loaderManager: LoaderManager,
        mapDetailsLoaderId: Int,
        cellId: Int,
        coordinates: Coordinates,
        village: Village,
        onFinished: () -> Unit,
    ) : this(activity, loaderManager, mapDetailsLoaderId, cellId, coordinates, null, village, onFinished)

    private var mapDetailsLoader: ModelLoader<MapDetails>? = null
    private var villageLoader: ModelLoader<Village>? = null
    private var finished = false

    init {
        loadMapDetails()
    }

    fun onStart() {
        if (!finished) {
            loadMapDetails()
        }
    }

    fun onStop() {
        destroyLoaders()
    }

    private fun destroyLoaders() {
        loaderManager.destroyLoader(mapDetailsLoaderId)
        villageLoaderId?.let { loaderManager.destroyLoader(it) }
    }

    private fun loadMapDetails() {
        loaderManager.restartLoader(mapDetailsLoaderId, null, object : LoaderManager.LoaderCallbacks<List<MapDetails>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<MapDetails>> {
                mapDetailsLoader = TravianController.getCacheController().getMapDetails(cellId)
                return mapDetailsLoader!!
            }

            override fun onLoadFinished(loader: Loader<List<MapDetails>>, data: List<MapDetails>?) {
                if (loader != mapDetailsLoader || data.isNullOrEmpty()) {
                    return
                }
                val mapDetails = data[0]
                // A cell without a village opens at once, as does a village handed in by the
                // caller.
                if (village != null || villageLoaderId == null || (mapDetails.hasNPC == 0 && !mapDetails.hasVillage)) {
                    show(mapDetails)
                } else {
                    loadVillage(villageLoaderId, mapDetails)
                }
            }

            override fun onLoaderReset(loader: Loader<List<MapDetails>>) {
            }
        })
    }

    private fun loadVillage(loaderId: Int, mapDetails: MapDetails) {
        loaderManager.restartLoader(loaderId, null, object : LoaderManager.LoaderCallbacks<List<Village>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Village>> {
                // NPC cells take the village from npcInfo; other cells use the cell id.
                villageLoader = if (mapDetails.hasNPC != 0) {
                    TravianController.getCacheController().getVillage(mapDetails.npcInfo!!.villageId)
                } else {
                    TravianController.getCacheController().getVillage(cellId)
                }
                return villageLoader!!
            }

            override fun onLoadFinished(loader: Loader<List<Village>>, data: List<Village>?) {
                if (loader != villageLoader || data.isNullOrEmpty()) {
                    return
                }
                village = data[0]
                show(mapDetails)
            }

            override fun onLoaderReset(loader: Loader<List<Village>>) {
            }
        })
    }

    /**
     * Shows the card once, unless the activity is already finishing, and then releases the
     * loaders.
     */
    private fun show(mapDetails: MapDetails) {
        if (finished) {
            return
        }
        finished = true
        if (!activity.isFinishing) {
            MapCellDetailCardType(mapDetails, coordinates, village).show(activity)
        }
        destroyLoaders()
        onFinished()
    }
}
