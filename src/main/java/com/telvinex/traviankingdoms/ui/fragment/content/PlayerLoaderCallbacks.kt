/*
 * Loader callbacks that create a fresh player load for the session's current player, then destroy
 * loader 42 once a load finishes. The loaded data is never read, so these callbacks only drive the
 * load and its cleanup.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerFresh
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.gen.Player

internal class PlayerLoaderCallbacks(
    private val loaderManager: LoaderManager,
) : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
    override fun onCreateLoader(
        id: Int,
        args: Bundle?,
    ): ModelLoader<Player> {
        // The player ID is read from SessionManager each time a loader is created, not stored in
        // these callbacks.
        return TravianController.getCacheController().getPlayerFresh(SessionManager.getPlayerId())
    }

    override fun onLoadFinished(
        loader: Loader<List<Player>>,
        data: List<Player>?,
    ) {
        // The loaded list, which may be null or hold null entries, is ignored. Finishing only
        // calls destroyLoader(42) on the loader manager.
        loaderManager.destroyLoader(42)
    }
}
