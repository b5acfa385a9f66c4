/*
 * Loader callbacks that load the moving troops of one village from the cache controller and let
 * the base class convert each Troops with TroopsToModel, which gives null for entries without a
 * movement.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTroopsCollection
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlowAndCustomModel
import com.telvinex.traviankingdoms.connection.util.LoaderResetHelper
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.gen.Troops

class TroopsLoaderCallbacks(
        loaderId: Int,
        private val villageId: Int,
        modelConverter: TroopsToModel
) : LoaderCallbackWithFlowAndCustomModel<Troops, TroopsModel?>(
        loaderId,
        modelConverter
) {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Troops>> {
        val travianController = TravianController.getCacheController()
        // Only COLLECTION_MOVING is requested, so troops that are not moving are not loaded here;
        // villageId comes from the constructor, not from args.
        return travianController.getTroopsCollection(TroopsCollectionType.COLLECTION_MOVING, villageId)
    }

    override fun onLoaderReset(loader: Loader<List<Troops>>) {
        LoaderResetHelper.ignoreReset(this, loader)
    }
}
