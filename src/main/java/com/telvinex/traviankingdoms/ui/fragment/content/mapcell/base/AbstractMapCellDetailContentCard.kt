/*
 * Loads the details of one map cell, the village on it and that village's owner through
 * LoaderManager while the fragment is started, and passes each result to a MapCellDetailHelper.
 * onStart registers the map details loader (id 2) every time, and the village loader (id 0) only
 * when villageId is non-null. Each village result then registers the player loader (id 1) keyed by
 * that village's playerId, so the player always arrives after the village. If the loaded details
 * map to a different fragmentType, the card is shown again with updated arguments instead of being
 * filled in. onStop destroys all three loaders and resets the helper, and onViewCreated reads
 * details, so details must be set before the view is created.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base

import android.os.Bundle
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.MapCellDetailCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoResourcesBinding
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellDetailHelper
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper.MapCellHeaderHelper

abstract class AbstractMapCellDetailContentCard : BaseMapCellDetailContentFragment() {
    companion object

    ///////////////////////////////////////////////////////////////////////////
    // Data Loaders
    ///////////////////////////////////////////////////////////////////////////


    private var villageLoader: ModelLoader<*>? = null

    private var playerLoader: ModelLoader<*>? = null

    private var mapDetailsLoader: ModelLoader<*>? = null

    private var player: Player? = null

    protected var village: Village? = null
    private var resourcesBinding: MergeCellInfoResourcesBinding? = null

    protected var helper: MapCellDetailHelper? = null

    /**
     * Called only from the player loader callback; it stores the player and passes it to the
     * helper.
     */
    private fun setPlayer(player: Player) {
        this.player = player
        helper?.showPlayer(player)
    }

    private fun startDataLoading() {
        val lm = LoaderManager.getInstance(this)

        // initLoader reuses an existing loader with the same id, and that loader keeps its old
        // callbacks, so destroying first makes it build a new loader with these callbacks.
        lm.destroyLoader(2)
        lm.initLoader(2, null, object : LoaderManager.LoaderCallbacks<List<MapDetails>> {
            override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<MapDetails> {
                // coordinates must be non-null here, and the created loader is also kept in
                // mapDetailsLoader.
                return TravianController.getCacheController().getMapDetails(coordinates!!.toId()).also { mapDetailsLoader = it }
            }
            override fun onLoadFinished(loader: Loader<List<MapDetails>>, data: List<MapDetails>?) {
                // A null or empty result leaves the current details and views unchanged, and only
                // the first element is used.
                if (data != null && !data.isEmpty()) {
                    val details = data[0]
                    this@AbstractMapCellDetailContentCard.details = details
                    val fragmentType = fromDetails(details)
                    // A different type means these details belong to another kind of card, so the
                    // arguments are rewritten and that card is shown in place of this one.
                    if (fragmentType != this@AbstractMapCellDetailContentCard.fragmentType) {
                        // This runs later through the application handler, not inside the loader
                        // callback.
                        TravianApplication.replaceAndPostDelayed({
                            val arguments = arguments
                            if (arguments != null) {
                                arguments.putSerializable("EXTRA_DETAILS", details)
                                arguments.putSerializable("EXTRA_CARD_TYPE", fragmentType)
                                // When hasNPC is non-zero, the village id comes from npcInfo,
                                // which must then be non-null. Otherwise the coordinate id is used
                                // as the village id.
                                if (details.hasNPC != 0) {
                                    val npcInfo = details.npcInfo
                                    arguments.putInt("EXTRA_VILLAGE", npcInfo!!.villageId)
                                } else {
                                    arguments.putInt("EXTRA_VILLAGE", coordinates!!.toId())
                                }
                                MapCellDetailCardType(arguments).show(activity as AbstractTravianActivity)
                            }
                        })
                    } else {
                        helper?.showDetails(details)
                        // The village can still be null here if the village loader has not
                        // delivered yet.
                        helper?.showVillage(village)
                    }
                }
            }

            override fun onLoaderReset(loader: Loader<List<MapDetails>>) {}
        })

        // Copying the value into a local val lets the null check hold inside the callback object.
        val villageId = villageId
        if (villageId != null) {
            lm.destroyLoader(0)
            lm.initLoader(0, null, object : LoaderManager.LoaderCallbacks<List<Village>> {
                override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Village> {
                    return TravianController.getCacheController().getVillage(villageId).also { villageLoader = it }
                }

                override fun onLoadFinished(loader: Loader<List<Village>>, data: List<Village>?) {
                    if (data != null && !data.isEmpty()) {
                        updateVillageData(data[0])
                    }
                }

                override fun onLoaderReset(loader: Loader<List<Village>>) {}
            })
        }

        // The subclass hook runs after the loaders are registered.
        onDataLoadingStarted()
        helper?.refresh()
    }

    /**
     * Runs on every village result and registers the player lookup again for the new owner.
     */
    private fun updateVillageData(village: Village?) {
        this.village = village
        helper?.showVillage(village)

        LoaderManager.getInstance(this).run {
            destroyLoader(1)
            initLoader(1, null, object : LoaderManager.LoaderCallbacks<List<Player>> {
                override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Player> {
                    return TravianController
                            .getCacheController()
                            .getPlayer(village!!.playerId)
                            .also { playerLoader = it }
                }

                override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                    if (data != null && !data.isEmpty()) {
                        setPlayer(data[0])
                    }
                }

                override fun onLoaderReset(loader: Loader<List<Player>>) {}
            })
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    protected open fun onDataLoadingStarted() {}

    ///////////////////////////////////////////////////////////////////////////
    // View Holders
    ///////////////////////////////////////////////////////////////////////////

    protected abstract val headerBinding: MergeCellDetailHeaderBinding

    /**
     * The drawable name is "bg_resources" followed by resType, e.g. resType 4446 looks up
     * "bg_resources4446". getIdentifier returns 0 when no such drawable exists, and details must
     * be non-null.
     */
    protected open val resourceBackgroundId: Int
        get() = resources.getIdentifier(
            "bg_resources" + details!!.resType,
            "drawable",
            requireActivity().packageName
        )

    ///////////////////////////////////////////////////////////////////////////
    // Getters
    ///////////////////////////////////////////////////////////////////////////

    protected open fun getBinding(): MergeCellInfoResourcesBinding? {
        return resourcesBinding
    }

    /**
     * The root of the header binding serves as the content box.
     */
    protected val contentBox: ContentBoxView
        get() = headerBinding.root

    override fun onStart() {
        super.onStart()
        startDataLoading()
    }

    override fun onStop() {
        super.onStop()
        stopDataLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (contentBox).setShowHeader(false)

        MapCellHeaderHelper(contentBox).let { helper ->
            helper.setResourceImage(resourceBackgroundId)
            // The header helper is kept as the content box's tag and is not kept in the helper
            // field.
            contentBox.tag = helper
        }
        getBinding()?.run { cellDetailResourcesTable.run {
            // A positive resType is read one decimal digit per resource. For example, 4446 gives
            // wood "4", clay "4", iron "4" and crop "6", and substring(3) gives crop all digits
            // after the third.
            if (details!!.resType > 0) {
                val resString = details!!.resType.toString()
                setCell(0, R.drawable.ic_wood, resString.substring(0, 1))
                setCell(1, R.drawable.ic_clay, resString.substring(1, 2))
                setCell(2, R.drawable.ic_iron, resString.substring(2, 3))
                setCell(3, R.drawable.ic_crop, resString.substring(3))
            }
        } }
    }

    /**
     * Destroying ids 0, 1 and 2 means a stopped fragment gets no further loader callbacks. It is
     * open so that subclasses can add their own teardown.
     */
    protected open fun stopDataLoading() {
        LoaderManager.getInstance(this).run {
            destroyLoader(0)
            destroyLoader(1)
            destroyLoader(2)
        }
        helper?.reset()
    }
}
