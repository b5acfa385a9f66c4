/*
 * Adapts androidx loader callbacks for one region: the loader comes from the cache controller's
 * global field marker query for regionId, and the finished list, possibly null, is handed to the
 * supplied function.
 */
package com.telvinex.traviankingdoms.map.util

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getFieldMarkerGlobal
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.gen.FieldMarker

internal class GlobalFieldMessagesLoaderCallbacks(private val regionId: Int, private val onLoadFinished: (data: List<FieldMarker>?) -> Unit): LoaderResetIgnoringLoaderCallbacks<List<FieldMarker>> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<FieldMarker>> {
        // The loader id and args are ignored; only regionId selects the data.
        return TravianController.getCacheController().getFieldMarkerGlobal(regionId)
    }

    override fun onLoadFinished(loader: Loader<List<FieldMarker>>, data: List<FieldMarker>?) {
        // This resolves to the constructor's function property, because the override itself takes
        // two arguments.
        onLoadFinished(data)
    }
}
