/*
 * Tracks whether a fireworks marker is running on the current village. onStartDataLoading requests
 * the current village. Once a village with a positive id arrives, the listener requests the global
 * field markers and keeps the fireworks ones for this village, then updates isFiringFireworks.
 * onStopDataLoading unregisters the listener from all models.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.Village

class FireworksStatusProvider {

    /**
     * Ensures field markers are requested only once per onStartDataLoading, even when the current
     * village is delivered repeatedly.
     */
    private var hasStartedLoadingFieldMarkers: Boolean = false

    var isFiringFireworks: Boolean = false

    private var fireworksMarkers: List<FieldMarker> = emptyList()

    fun onStartDataLoading() {
        hasStartedLoadingFieldMarkers = false
        TravianLoaderManager.instance
                .loadModels(arrayOf(ModelType.CURRENT_VILLAGE), dataModelListener)
    }

    fun onStopDataLoading() {
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    /**
     * The result depends on the current time, so calling this again without reloading picks up
     * markers that have since started or ended.
     */
    fun recheckIfIsFiringFireworks() {
        isFiringFireworks = fireworksMarkers.firstOrNull { it.isRunningFireworksMarkerForCurrentVillage() } != null
    }

    private val dataModelListener: SimpleTravianLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            when (modelType) {
                ModelType.CURRENT_VILLAGE -> {
                    if (data != null && data.isNotEmpty()) {
                        // The last entry of the loaded list is taken as the current village.
                        with(data.last() as Village) {
                            if (villageId > 0 && !hasStartedLoadingFieldMarkers) {
                                hasStartedLoadingFieldMarkers = true
                                // The listener is qualified because inside with the receiver is
                                // the Village.
                                TravianLoaderManager.instance
                                        .loadModels(arrayOf(ModelType.FIELD_MARKER_GLOBAL), this@FireworksStatusProvider.dataModelListener)
                            }
                        }
                    }
                }
                ModelType.FIELD_MARKER_GLOBAL -> {
                    if (data != null && data.isNotEmpty()) {
                        // The list is replaced only on non-empty data, so an empty or null result
                        // keeps the previous markers.
                        fireworksMarkers = TravianLoaderManager.filterModels(data, FieldMarker::class.java)
                                .filter { it.isFireworksMarkerForCurrentVillage() }
                        recheckIfIsFiringFireworks()
                    }
                }
            }
        }
    }
}
