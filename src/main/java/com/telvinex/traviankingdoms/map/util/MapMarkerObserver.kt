/*
 * Keeps the game map's marker overlay in step with the cached map marker list. Once started, each
 * load result from the loader manager replaces the local id-to-marker map. New and changed markers
 * are pushed to the bridge by type, and markers whose ids vanished are cleared from it. The same
 * listener object is passed to start and stop, so unregistering finds it.
 */
package com.telvinex.traviankingdoms.map.util

import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType.MAPMARKER
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.gen.MapMarker.MapMarkerType.COORDINATES
import com.telvinex.traviankingdoms.model.gen.MapMarker.MapMarkerType.KINGDOM
import com.telvinex.traviankingdoms.model.gen.MapMarker.MapMarkerType.PLAYER

class MapMarkerObserver(private val bridge: KingdomsMapBridge) {

    /**
     * Last known markers by id; it is the only record of which bridge markers must be cleared
     * later.
     */
    private val mapMarkers: MutableMap<Int, MapMarker> = mutableMapOf()

    private val mapMarkerListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {

            override fun onLoadFinished(
                modelType: TravianLoaderManager.IModelType?,
                data: List<CacheModel>
            ) {
                // A null result becomes an empty list, which clears every marker; each element is
                // cast, so MAPMARKER loads must yield only MapMarker objects.
                updateMapMarkerMapAndMap(data?.map { it as MapMarker } ?: listOf())
            }

        }

    private fun updateMapMarkerMapAndMap(updatedMapMarkers: List<MapMarker>) {
        // Stale ids come from the previous keys before the upsert, e.g. previous {1,2} and update
        // [2,3] leave only 1 to clear.
        val notYetDeletedMapMarkers = mutableListOf<Int>()
        for (key in mapMarkers.keys) {
            if (updatedMapMarkers.filter { it.id == key }.isEmpty()) {
                notYetDeletedMapMarkers.add(key)
            }
        }

        // Add all new map markers AND update all existing ones
        for (mapMarker in updatedMapMarkers) {
            mapMarkers[mapMarker.id] = mapMarker
            when(mapMarker.type) {
                PLAYER -> {
                    bridge.setPlayerMarker(mapMarker.targetId, mapMarker.color.type)
                }
                KINGDOM -> {
                    bridge.setKingdomMarker(mapMarker.targetId, mapMarker.color.type)
                }
                COORDINATES -> {
                    bridge.setFieldMarker(mapMarker.targetId, mapMarker.color.type)
                }
            }
        }

        // Remove all 'expired' map markers
        for (mapMarkerToBeDeleted in notYetDeletedMapMarkers) {
            // The stored marker is needed because its type and targetId are no longer in the
            // update.
            val mapMarker = mapMarkers[mapMarkerToBeDeleted]
            if (mapMarker != null) {
                when(mapMarker.type) {
                    PLAYER -> bridge.clearPlayerMarker(mapMarker.targetId)
                    KINGDOM -> bridge.clearKingdomMarker(mapMarker.targetId)
                    COORDINATES -> bridge.clearFieldMarker(mapMarker.targetId)
                }
            }
            mapMarkers.remove(mapMarkerToBeDeleted)
        }

    }

    fun startObservingMapMarkers() {
        TravianLoaderManager.getInstance().loadModels(arrayOf(MAPMARKER), mapMarkerListener)
    }

    fun stopObservingMapMarkers() {
        TravianLoaderManager.getInstance().unregisterListeners(arrayOf(MAPMARKER), mapMarkerListener)
    }

}
