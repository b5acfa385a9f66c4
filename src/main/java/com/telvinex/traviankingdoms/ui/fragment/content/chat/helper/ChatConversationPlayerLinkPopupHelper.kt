/*
 * Shows a linked player's info inside a chat popup. Construction runs cancelLoading and then
 * loadContent; unless the base helper is paused, loadContent hands loaderManager callbacks under
 * id 423, and their loader comes from the cache controller's getPlayer for the link's player id.
 * When results arrive, the last player is taken and shown in a PlayerInfoContentFragment titled
 * with its name. The helper registers itself as that fragment's card override.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.helper

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.fragment.content.PlayerInfoContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ContentLink

class ChatConversationPlayerLinkPopupHelper(
    private val link: ContentLink.Player,
    progressBar: ProgressBar,
    header: TextView,
    container: ViewGroup,
    private val loaderManager: LoaderManager,
    childFragmentManager: FragmentManager
) : BaseChatConversationLinkPopupHelper(progressBar, header, container, childFragmentManager),
    PlayerInfoContentFragment.CardFragmentOverride {

    init {
        cancelLoading()
        loadContent()
    }

    /**
     * The fragment gets its player from the link's id under "extra_player_id", not from the loaded
     * player, which only supplies the popup title.
     */
    private fun showPlayerInfo(player: Player) {
        showFragment(PlayerInfoContentFragment().also {
            it.arguments = Bundle().apply { putInt("extra_player_id", link.playerId) }
            it.setCardFragmentOverride(this)
        }, player.name)
    }

    /**
     * Card override hook, so header text set by the fragment appears in the popup header.
     */
    override fun setHeaderText(text: String?) {
        header.text = text
    }

    override fun loadContent() {
        if (!paused) loaderManager.initLoader(423, null,
            object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
                override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                    // A null or empty result returns here, so nothing is shown and the 423 call
                    // below is skipped.
                    val player = data?.lastOrNull() ?: return
                    loaderManager.destroyLoader(423)
                    showPlayerInfo(player)
                }

                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Player>> {
                    return TravianController.getCacheController().getPlayer(link.playerId)
                }
            }
        )
    }

    override fun cancelLoading() {
        loaderManager.destroyLoader(423)
    }
}
