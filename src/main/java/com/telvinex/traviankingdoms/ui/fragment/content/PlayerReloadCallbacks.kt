/*
 * Loader callbacks that fetch the current session player's data fresh through the cache controller
 * and, once loading finishes, pass 42 to the loader manager's a, whatever the result, including
 * null.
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

class PlayerReloadCallbacks(
    private val loaderManager: LoaderManager
) : LoaderResetIgnoringLoaderCallbacks<List<Player>> {

    /**
     * Builds a fresh player loader keyed by the SessionManager player id, which is read again each
     * time a loader is created.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Player> {
        return TravianController.getCacheController()
            .getPlayerFresh(SessionManager.getPlayerId())
    }

    override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
        loaderManager.destroyLoader(42)
    }

    /**
     * Only delegates to the superclass handling.
     */
    override fun onLoaderReset(loader: Loader<List<Player>>) {
        super.onLoaderReset(loader)
    }
}
