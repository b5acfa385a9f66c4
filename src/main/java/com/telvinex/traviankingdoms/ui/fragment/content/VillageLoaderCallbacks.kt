/*
 * Loads a single village from the cache controller and hands it to the send-troops fragment. It
 * then tells the fragment which tribe's catapult targets to use and whether the village is a world
 * wonder village or town. The loader manager calls onCreateLoader first and onLoadFinished once
 * data arrives.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle

import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.gen.Village

internal class VillageLoaderCallbacks(
    private val villageId: Int?,
    private val fragment: SendTroopsContentFragment?
) : LoaderResetIgnoringLoaderCallbacks<List<Village>> {
    override fun onLoadFinished(
        loader: Loader<List<Village>>,
        data: List<Village>?
    ) {
        // Only the first entry is used; a null or empty list leaves the fragment untouched.
        if (data != null && !data.isEmpty()) {
            val village = data[0]
            fragment!!.village = village
            val tribeId = TravianConstants.TribeId.fromType(village!!.tribeId)
            // Both the world wonder village type and the world wonder town type count as a world
            // wonder here.
            val isWwVillage =
                village.type == Village.VillageType.WORLD_WONDER_VILLAGE.type || village.type == Village.VillageType.WORLD_WONDER_TOWN.type
            fragment.applyCatapultTribe(tribeId, isWwVillage)
        }
    }

    public override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Village>> {
        val controller = TravianController.getCacheController()
        return controller.getVillage(villageId!!)
    }
}
