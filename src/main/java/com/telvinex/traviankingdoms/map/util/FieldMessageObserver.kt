/*
 * Pushes per-cell field-message counts to the map bridge, fed by LoaderManager loaders.
 * startObservingFieldMessages starts a single loader for the player's own markers, and each of its
 * results goes straight to the bridge as personal counts. checkVisibleRegion walks the visible
 * meta-region and turns each in-range point into a 7-by-7 region id. It then starts one global
 * loader, with a fresh id, for each region not seen before. Global results are counted on the main
 * thread under a mutex, and every delivery after a region's first clears that region before
 * setting counts.
 */
package com.telvinex.traviankingdoms.map.util

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPersonalFieldMarkerCollection
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FieldMessageObserver(private val bridge: KingdomsMapBridge,
                           private val loaderManager: LoaderManager,
                           private val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * The non-null assertion makes construction throw if the world radius is still null.
     */
    private val radius = TravianConstants.worldRadius!!

    /**
     * Compared against the bridge's region so that an unchanged view starts no scan.
     */
    private var lastVisibleMetaRegion = VisibleMetaRegion(0, 0, 0, 0)

    /**
     * A key here means the region's loader has already been started; entries are never removed.
     */
    private val regionIdToLoaderIdMap = mutableMapOf<Int, Int>()

    /**
     * Filled together with the map above, holding the same pair reversed.
     */
    private val loaderIdToRegionIdMap = mutableMapOf<Int, Int>()

    /**
     * Regions whose global counts were delivered at least once; this decides between clearing and
     * first-time adding.
     */
    private val loadedRegionList = mutableListOf<Int>()

    /**
     * Keeps one region's clear-then-set sequence from interleaving with another delivery.
     */
    private val loaderMutex = Mutex()

    // every read hands out the next loader id
    private var nextGlobalFieldMarkerLoaderId = GLOBAL_FIELD_MARKER_LOADER_ID_START
        get() {
            // reset id to 10000, if it exceeds Int.MAX_VALUE
            field =
                ((field + 1) % Int.MAX_VALUE)
                    .coerceAtLeast(GLOBAL_FIELD_MARKER_LOADER_ID_START)
            return field
        }
        set(value) {}

    private val personalFieldMessagesCallback = object : LoaderResetIgnoringLoaderCallbacks<List<FieldMarker>?> {
        override fun onCreateLoader(id: Int, args: Bundle?):
                Loader<List<FieldMarker>?> {
            // Returns the same cache-controller loader whatever id is passed.
            return TravianController.getCacheController().getPersonalFieldMarkerCollection()
        }

        override fun onLoadFinished(loader: Loader<List<FieldMarker>?>, data: List<FieldMarker>?) {
            // Closed markers count 0 here, so a cell holding only closed markers still gets an
            // explicit 0. For example, two closed markers on cell 5 give
            // setPersonalFieldMessageCount(5, 0).
            val countMap = getCellIdCountMap(data, false)

            // pass the new counts
            for ((cellId, count) in countMap) {
                TRLog.d(FieldMessageObserver::class.java,
                    "setPersonalFieldMessageCount: cellId: $cellId; count: $count")
                bridge.setPersonalFieldMessageCount(cellId, count)
            }
        }
    }

    fun startObservingFieldMessages() {
        // Because the id is fixed, a repeated start reuses the existing loader rather than adding
        // one.
        loaderManager.initLoader(PERSONAL_FIELD_MARKER_LOADER_ID, null, personalFieldMessagesCallback)
    }

    fun stopObservingFieldMessages() {
        loaderManager.destroyLoader(PERSONAL_FIELD_MARKER_LOADER_ID)
    }

    private suspend fun loadFieldMarkersForRegion(regionId: Int, metaRegionX: Int, metaRegionY: Int) {
        // The ids are recorded before the loader starts, so a later visit to the same region in a
        // scan does nothing.
        if (!regionIdToLoaderIdMap.containsKey(regionId)) {
            // check if we already loaded the region
            val loaderId = nextGlobalFieldMarkerLoaderId
            loaderIdToRegionIdMap[loaderId] = regionId
            regionIdToLoaderIdMap[regionId] = loaderId
            withContext(Dispatchers.Main) {
                loaderManager.initLoader(loaderId, null,
                    GlobalFieldMessagesLoaderCallbacks(regionId) { fieldMarkerList ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            loaderMutex.withLock {
                                val countMap = getCellIdCountMap(fieldMarkerList, true)
                                // Counts here exclude closed markers, so a cell whose markers all
                                // closed gets no entry. Clearing first removes its old count.
                                if (loadedRegionList.contains(regionId)) {
                                    // the region was loaded before: clear its global field messages first
                                    bridge.clearGlobalFieldMessageFromRegion(metaRegionX, metaRegionY)
                                } else {
                                    loadedRegionList.add(regionId)
                                }
                                // pass the new counts
                                for ((cellId, count) in countMap) {
                                    bridge.setGlobalFieldMessageCount(cellId, count)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * checks the currently visible region on the map and loads the field markers if necessary.
     */
    suspend fun checkVisibleRegion() = withContext(Dispatchers.Main) {
        val visibleMetaRegion = bridge.getCurrentlyVisibleMetaRegion()

        // Returning early avoids walking every point when the view has not moved.
        if (visibleMetaRegion == lastVisibleMetaRegion) {
            return@withContext
        }

        lastVisibleMetaRegion = visibleMetaRegion

        // Iteration stops before maxX and maxY.
        for (x in visibleMetaRegion.minX until visibleMetaRegion.maxX) {
            for (y in visibleMetaRegion.minY until visibleMetaRegion.maxY) {
                // convert world coordinates to map coordinates
                val coords = KingdomsMapBridge.worldCoordinatesToCoordinates(x, y)

                // Points beyond the world radius on either axis, such as x = radius + 1, have no
                // cells.
                if (coords.x > radius || coords.x < -radius ||
                    coords.y > radius || coords.y < -radius) {
                    // is outside of X/Y range -> skipping
                    continue
                }

                // convert map coordinates to MetaRegion coordinates
                val metaRegionCoords = coords.toRegionCoords()
                // The region coordinates are turned into an id with the cell-id formula, and that
                // id serves as the key for the maps above. For example, map point (10, -3) gives
                // region (1, -1).
                val targetRegionCoords = KingdomsMapBridge.getCellIdForCoordinates(metaRegionCoords.x, metaRegionCoords.y)

                loadFieldMarkersForRegion(targetRegionCoords, metaRegionCoords.x, metaRegionCoords.y)
            }
        }
    }

}
