/*
 * Loads the player behind an autocomplete search result from the cache and fills the fragment's
 * player name row and kingdom row. onCreateLoader builds the loader from the result's player id,
 * and onLoadFinished reads only the first player in the list.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle

import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.gen.Player

internal class PlayerInfoLoaderCallbacks(
    private val result: AutocompleteSearchResult,
    private val fragment: SendTroopsContentFragment
) : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
    public override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Player> {
        val controller = TravianController.getCacheController()
        return controller.getPlayer(result.playerId)
    }

    override fun onLoadFinished(
        objectLoader: Loader<List<Player>>,
        playerList: List<Player>?
    ) {
        if (playerList == null || playerList.isEmpty()) {
            return
        }

        val player = playerList[0]
        val rallypointBinding = fragment.rallypointBinding
        // The rows are written only while the rallypoint binding exists; if it is gone, the loaded
        // player is dropped.
        if (rallypointBinding != null) {
            fragment.playerNameView.setValue(player!!.name)
            // A kingdom id above zero means the player belongs to a kingdom, so the row gets the
            // alliance label and the kingdom tag; otherwise it shows a dash and keeps whatever
            // label it had.
            if (player.kingdomId > 0) {
                fragment.kingdomNameView
                    .setKey(fragment.getString(R.string.sendtroops_alliance_info))
                fragment.kingdomNameView.setValue(player.kingdomTag)
            } else {
                fragment.kingdomNameView.setValue("-")
            }
        }
    }
}
