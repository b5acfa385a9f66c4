/*
 * Supplies the loader for one village's map details, taken from the cache controller, and passes
 * the village id to the base callback.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlow
import com.telvinex.traviankingdoms.model.gen.MapDetails

// The village id also serves as the loader id.
class PopulationWarningManagerMapDetailsLoaderCallbacks(private val villageId: Int) : LoaderCallbackWithFlow<List<MapDetails>>(villageId) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<MapDetails>> {
        // The id and args are ignored, so the captured village id alone selects the data.
        return TravianController.getCacheController().getMapDetails(villageId)
    }
}
