/*
 * Loader callbacks for one village's map details from the cache controller; villageId is both the
 * LoaderCallbackWithFlow constructor argument and the loader's village.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.mapDetailsLoader
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlow
import com.telvinex.traviankingdoms.model.gen.MapDetails

class MapDetailsLoaderCallbacks(private val villageId: Int) : LoaderCallbackWithFlow<List<MapDetails>>(villageId) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<MapDetails>> {
        // Ignores id and args; the loader always targets the constructor's villageId.
        return TravianController.getCacheController().mapDetailsLoader(villageId)
    }
}
