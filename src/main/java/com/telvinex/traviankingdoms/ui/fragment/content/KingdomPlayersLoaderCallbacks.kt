/*
 * Builds a loader for the players of one kingdom from the cache controller and, when that loader
 * delivers a non-empty list, passes the list to the fragment's view model in a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.kingdomPlayerLoader
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.gen.Player

import kotlinx.coroutines.launch

/**
 * Loader callbacks for loading kingdom players.
 */
class KingdomPlayersLoaderCallbacks(
    private val fragment: PlayerInfoContentFragment,
    private val kingdomId: Int
) : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
    
    override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Player> {
        return with(fragment) {
            // The loader is always created for the kingdomId given at construction; the id and
            // args passed in are not used.
            TravianController.getCacheController().kingdomPlayerLoader(kingdomId)
        }
    }
    
    override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
        // For a null or empty result, applyKingdomPlayers is never called.
        if (data.isNullOrEmpty()) return
        
        // Hand the loaded players to the view model
        with(fragment) {
            // launch returns at once, and the coroutine is cancelled once the fragment's lifecycle
            // is destroyed.
            lifecycleScope.launch {
                viewModel.applyKingdomPlayers(data)
            }
        }
    }
}
