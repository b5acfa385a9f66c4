/*
 * Shows a map cell or village link by chaining loads. It first loads map details for the cell,
 * then loads either the village, the name of the player held in the menhir field, or nothing.
 * Finally it shows a map cell detail card built from whatever was gathered. The results sit in
 * shared fields that showCardFragment reads, so mapDetails must be set before any path reaches it.
 * Each step returns early when paused, and cancelLoading destroys both loaders and cancels the
 * name job. The helper also acts as the card's override, so the card can change the header text or
 * close the popup.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.helper

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatConversationCellVillageLinkPopupHelper constructor(
    private val cellId: Int,
    progressBar: ProgressBar,
    header: TextView,
    container: ViewGroup,
    private val loaderManager: LoaderManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    childFragmentManager: FragmentManager,
    private val onClosePopup: () -> Unit
) : BaseChatConversationLinkPopupHelper(
    progressBar, header, container, childFragmentManager
), BaseMapCellDetailContentFragment.CardFragmentOverride {

    /**
     * Assigned by the first loader callback before any later step runs.
     */
    private lateinit var mapDetails: MapDetails
    /**
     * Stays null for cells without a village, or when the village load returns nothing; the title
     * and extras are then built without it.
     */
    private var village: Village? = null
    private var playerName: String? = null
    private var loadPlayerJob: Job? = null

    init {
        // Destroying loaders 421 and 422 first means initLoader creates new loaders for this cell
        // rather than reusing ones left under the same ids.
        cancelLoading()
        loadContent()
    }

    private fun loadMapDetails() {
        if (paused) return

        loaderManager.initLoader(421, null,
            object : LoaderResetIgnoringLoaderCallbacks<List<MapDetails>> {
                override fun onLoadFinished(
                    loader: Loader<List<MapDetails>>,
                    data: List<MapDetails>?
                ) {
                    // A missing or empty result leaves the progress bar showing, and nothing else
                    // happens.
                    if (data == null || data.isEmpty()) return

                    mapDetails = data.first()

                    // Done loading so stop the loader
                    loaderManager.destroyLoader(421)

                    if (mapDetails.hasNPC == 0 && !mapDetails.hasVillage) {
                        // A set menhir holds the id of the player whose name goes into the title
                        val menhir = mapDetails.menhir
                        if (menhir != null && menhir != 0) {
                            loadPlayerName(menhir)
                        } else {
                            // No player or village so show the cell details right away
                            showCardFragment()
                        }
                    } else {
                        // NPC cells take the village id from the NPC info, other villages use the cell id
                        val villageId = if (mapDetails.hasNPC != 0) {
                            mapDetails.npcInfo!!.villageId
                        } else {
                            cellId
                        }

                        initVillageLoader(villageId)
                    }

                }

                override fun onCreateLoader(
                    id: Int,
                    args: Bundle?
                ): Loader<List<MapDetails>> {
                    return TravianController.getCacheController().getMapDetails(cellId)
                }

            })
    }

    private fun initVillageLoader(villageId: Int) {
        if (paused) return
        loaderManager.initLoader(422, null,
            object : LoaderResetIgnoringLoaderCallbacks<List<Village>> {
                override fun onLoadFinished(
                    loader: Loader<List<Village>>,
                    data: List<Village>?
                ) {
                    // A missing village still leads to the card, just without village data.
                    village = data?.firstOrNull()

                    loaderManager.destroyLoader(422)
                    showCardFragment()
                }

                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Village>> {
                    return TravianController.getCacheController().getVillage(villageId);
                }
            })
    }

    private fun loadPlayerName(playerId: Int) {
        if (paused) return

        // The job is kept so cancelLoading can stop it; the name is stored in playerName, which
        // showCardFragment puts into the title.
        loadPlayerJob = lifecycleScope.launch {
            val name = NameService.getPlayerName(playerId)
            playerName = (name as NameService.Name.Player).name
            showCardFragment()
        }
    }

    private fun showCardFragment() {
        if (paused) return

        // The card gets coordinates from the cell id, a card type derived from the map details,
        // and a title built from the type, coordinates, village and player name.
        val coordinates = id2Coord(cellId)
        val type = BaseMapCellDetailContentFragment.fromDetails(mapDetails)
        val title = BaseMapCellDetailContentFragment.getTitle(type, coordinates, village, playerName)

        val extras = Bundle()
        // EXTRA_VILLAGE is added only when a village was loaded.
        village?.let { extras.putInt("EXTRA_VILLAGE", it.villageId) }
        extras.putSerializable("EXTRA_COORDS", coordinates)
        extras.putSerializable("EXTRA_DETAILS", mapDetails)
        extras.putSerializable("EXTRA_CARD_TYPE", type)

        val cardFragment = BaseMapCellDetailContentFragment.createFragment(type)
        cardFragment.arguments = extras
        // Passing this lets the card call setHeaderText and closePopup back on the popup.
        cardFragment.setCardOverride(this)

        showFragment(cardFragment, title)
    }

    override fun setHeaderText(title: String) {
        header.text = title
    }

    override fun closePopup() {
        onClosePopup()
    }

    override fun loadContent() {
        loadMapDetails()
    }

    override fun cancelLoading() {
        // Destroying a loader that was never created, or is already gone, has no effect, so both
        // ids are always destroyed.
        loaderManager.destroyLoader(421)
        loaderManager.destroyLoader(422)

        loadPlayerJob?.cancel()
    }
}
