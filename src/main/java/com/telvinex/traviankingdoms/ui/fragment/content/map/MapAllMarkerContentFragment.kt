/*
 * Shows the player's map markers in three lists (player, kingdom and coordinate markers) plus a
 * list of personal field messages, and lets the user select one entry to act on it through a
 * two-button overlay. Loader results reach the listener, which fills the adapters and drops a
 * selection whose marker has disappeared. Clicks in any list go through selectItem, which keeps
 * one selection across all four lists and sets up the overlay for it. onStart subscribes the
 * listener and starts marker loading, and onStop unsubscribes it. The overlay buttons send close
 * or delete requests for the selected entry and then clear the selection.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.map

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.connection.controllers.extensions.mapMarkerLoader
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.extensions.MapMarkerUtils
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.gen.MapMarker.MapMarkerType
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.adapter.FieldMessageAdapter
import com.telvinex.traviankingdoms.ui.adapter.MapMarkerAdapter
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.TwoButtonsOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment
import com.telvinex.traviankingdoms.util.asBoolean

class MapAllMarkerContentFragment : BaseMergeAdapterContentFragment() {

    /**
     * Created in initContent; the listener and the click handlers write to these adapters, so they
     * must exist before loader data or clicks arrive.
     */
    private lateinit var playersAdapter: MapMarkerAdapter
    private lateinit var kingdomAdapter: MapMarkerAdapter
    private lateinit var coordinateAdapter: MapMarkerAdapter
    private lateinit var fieldMessagesAdapter: FieldMessageAdapter

    /**
     * The single selected entry across all four lists; null means nothing is selected and the
     * overlay is hidden.
     */
    private var selectedMarker: SelectedMarker? = null
    /**
     * Row view whose isSelected flag is on; it is swapped or cleared together with selectedMarker.
     */
    private var selectedView: View? = null

    private var request: BaseRequest<*>? = null

    /**
     * Created in onViewCreated; selectItem reconfigures it, so selections can only happen once the
     * view exists.
     */
    private lateinit var overlay: TwoButtonsOverlayFragment

    private val listener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when (modelType) {
                TravianLoaderManager.ModelType.PLAYER -> {
                    data?.apply {
                        if (isNotEmpty()) {
                            // Only the first loaded model is used, and the same Player goes to all
                            // three marker adapters.
                            val player = get(0) as Player
                            playersAdapter.setPlayer(player)
                            kingdomAdapter.setPlayer(player)
                            coordinateAdapter.setPlayer(player)
                        }
                    }
                }

                TravianLoaderManager.ModelType.MAPMARKER -> {
                    // Each marker goes into the list for its type; markers of any other type are
                    // dropped.
                    val mapMarkerList = TravianLoaderManager.filterModels(data, MapMarker::class.java)
                    val playerList = ArrayList<MapMarker>()
                    val coordinatesList = ArrayList<MapMarker>()
                    val kingdomList = ArrayList<MapMarker>()
                    mapMarkerList.forEach {
                        if (it.type == MapMarkerType.PLAYER) playerList.add(it)
                        else if (it.type == MapMarkerType.KINGDOM) kingdomList.add(it)
                        else if (it.type == MapMarkerType.COORDINATES) coordinatesList.add(it)
                    }
                    playersAdapter.setMarkers(playerList)
                    kingdomAdapter.setMarkers(kingdomList)
                    coordinateAdapter.setMarkers(coordinatesList)

                    // A selected map marker that is no longer in any list is deselected. This uses
                    // MapMarker equality, and the early returns simply end the callback because
                    // this is its last step.
                    selectedMarker?.let {
                        when (it) {
                            is SelectedMarker.MapMarker -> {
                                if (playerList.contains(it.mapMarker)) return
                                if (kingdomList.contains(it.mapMarker)) return
                                if (coordinatesList.contains(it.mapMarker)) return
                                selectItem(null, null, -1)
                            }

                            else -> {
                                // Nothing
                            }
                        }
                    }
                }

                TravianLoaderManager.ModelType.FIELD_MARKER_PERSONAL -> {
                    val fieldMarkerList = ArrayList<FieldMarker>()
                    TravianLoaderManager.filterModels(data, FieldMarker::class.java).forEach {
                        // Markers created by NPCs are left out of the message list.
                        if (!PlayerHelper.isNPC(it.creatorPlayerId)) {
                            fieldMarkerList.add(it)
                        }
                    }
                    fieldMessagesAdapter.setMarkers(fieldMarkerList)

                    selectedMarker?.let {
                        when (it) {
                            is SelectedMarker.FieldMarker -> {
                                // Matches by id rather than by equality, so a reloaded copy of the
                                // same field marker keeps the selection.
                                if (!fieldMarkerList.any { mark -> mark.id == it.fieldMarker.id }) {
                                    selectItem(null, null, -1)
                                }
                            }

                            else -> {
                                // Nothing
                            }
                        }
                    }
                }

                else -> {
                    // Nothing
                }
            }
        }
    }

    /**
     * Toggles the selection. Clicking marker A selects it; clicking A again compares equal and
     * clears it; clicking B instead replaces A. Passing null with -1 always clears. rowNr becomes
     * the scroll position, and -1 is used when clearing.
     */
    private fun selectItem(item: SelectedMarker?, itemView: View?, rowNr: Int) {
        scrollPosition = rowNr
        // The previous row is unhighlighted before the selection changes, so at most one row stays
        // highlighted.
        selectedView?.isSelected = false
        selectedMarker?.let {
            if (it == item) {
                selectedMarker = null
                selectedView = null
            } else {
                selectedMarker = item
                selectedView = itemView
            }
        } ?: run {
            selectedMarker = item
            selectedView = itemView
        }
        selectedView?.isSelected = true
        // For field markers the first button reads reopen or close depending on isClosed. For map
        // markers it is hidden, so only delete remains.
        when (selectedMarker) {
            is SelectedMarker.FieldMarker -> {
                overlay.setFirstButtonVisibility(View.VISIBLE)
                overlay.setFirstButtonTextRes(
                    if ((selectedMarker as SelectedMarker.FieldMarker).fieldMarker.isClosed.booleanValue) R.string.reopen_message else R.string.close_message
                )
            }
            is SelectedMarker.MapMarker -> {
                overlay.setFirstButtonVisibility(View.GONE)
            }
            else -> {
                // Nothing
            }
        }
        // The overlay is shown only while something is selected.
        setShowOverlay(selectedMarker != null)
    }

    override fun initContent() {
        // Each section is added as a header, its adapter and a footer. The order of these calls is
        // the order of the sections on screen.
        addSpacer()

        addParentHeader(R.string.map_marker_player_mark)
        playersAdapter = MapMarkerAdapter(requireActivity(), MapMarkerType.PLAYER).apply {
            setOnItemClickListener(object : MapMarkerAdapter.OnItemClickListener { override fun onItemClick(mapMarker: MapMarker?, view: View, position: Int) {
                // A null marker from the adapter becomes a null selection, which clears any
                // current one.
                val selectedMarker = mapMarker?.let { SelectedMarker.MapMarker(it) }
                // The click position is converted with getAdapterItemPosition before it is stored as
                // the scroll position.
                selectItem(selectedMarker, view, getAdapterItemPosition(playersAdapter, position))

            } })
        }
        addListAdapter(playersAdapter)
        addParentFooter()


        addParentHeader(R.string.map_markers_grouding_markers)
        kingdomAdapter = MapMarkerAdapter(requireActivity(), MapMarkerType.KINGDOM).apply {
            setOnItemClickListener(object : MapMarkerAdapter.OnItemClickListener { override fun onItemClick(mapMarker: MapMarker?, view: View, position: Int) {
                val selectedMarker = mapMarker?.let { SelectedMarker.MapMarker(it) }
                // The adapter-local position is converted the same way as in the player section
                // before it is stored as the scroll position.
                selectItem(selectedMarker, view, getAdapterItemPosition(kingdomAdapter, position))
            } })
        }
        addListAdapter(kingdomAdapter)
        addParentFooter()

        addParentHeader(R.string.map_marker_coordinate_mark)
        coordinateAdapter = MapMarkerAdapter(requireActivity(), MapMarkerType.COORDINATES).apply {
            setOnItemClickListener(object : MapMarkerAdapter.OnItemClickListener { override fun onItemClick(mapMarker: MapMarker?, view: View, position: Int) {
                val selectedMarker = mapMarker?.let { SelectedMarker.MapMarker(it) }
                selectItem(selectedMarker, view, getAdapterItemPosition(coordinateAdapter, position))
            } })
        }
        addListAdapter(coordinateAdapter)
        addParentFooter()

        addParentHeader(R.string.map_markers_messages)
        fieldMessagesAdapter = FieldMessageAdapter(requireContext()).apply {
            setOnItemClickListener(object : FieldMessageAdapter.OnItemClickListener { override fun onItemClick(fieldMarker: FieldMarker?, view: View, position: Int) {
                val selectedMarker = fieldMarker?.let { SelectedMarker.FieldMarker(it) }
                // Field messages are wrapped as SelectedMarker.FieldMarker, so selectItem shows
                // the close or reopen button for them.
                selectItem(selectedMarker, view, getAdapterItemPosition(fieldMessagesAdapter, position))
            } })
        }
        addListAdapter(fieldMessagesAdapter)
        addParentFooter()
    }

    override fun onStart() {
        super.onStart()
        // Subscribes for the player, map markers and personal field markers, which are the three
        // types the listener handles.
        TravianLoaderManager.instance
            .subscribeOrDefer(
                arrayOf(
                    TravianLoaderManager.ModelType.PLAYER,
                    TravianLoaderManager.ModelType.MAPMARKER,
                    TravianLoaderManager.ModelType.FIELD_MARKER_PERSONAL
                ), listener
            )
        // Starts loading map markers through the cache controller. Their results arrive through
        // the listener.
        TravianController.getCacheController().mapMarkerLoader()
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribing stops loader results from reaching the adapters while the fragment is
        // stopped.
        TravianLoaderManager.instance.unsubscribeAll(listener)
        request?.cleanup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overlay = TwoButtonsOverlayFragment()
        setOverlayFragment(overlay)
        overlay.setFirstButtonTextRes(R.string.close_message)
        overlay.setSecondButtonTextRes(R.string.delete_message)
        // launchWhenCreated defers the highlight until the overlay's lifecycle has reached at
        // least CREATED.
        overlay.lifecycleScope.launchWhenCreated {
            overlay.highlightSecondButton()
        }
        // Delete works for both kinds of selection. Field markers go through fieldMarkerDelete
        // with their global flag. Map markers go through editMapMarkers with a list holding one
        // delete marker. The request runs asynchronously with no callback, and the selection is
        // cleared right away.
        overlay.setSecondButtonListener {
            selectedMarker?.let {
                when (it) {
                    is SelectedMarker.FieldMarker -> {
                        TravianController.getMapController()
                            .fieldMarkerDelete(it.fieldMarker.id, it.fieldMarker.isGlobal.asBoolean())
                            .executeAsync(null)
                        selectItem(null, null, -1)
                    }

                    is SelectedMarker.MapMarker -> {
                        val mapMarkerList = ArrayList<MapController.Markers>()
                        mapMarkerList.add(MapMarkerUtils.createDeleteMarker(it.mapMarker.id))
                        TravianController.getMapController().editMapMarkers(mapMarkerList).executeAsync(null)

                        selectItem(null, null, -1)
                    }
                }
            }
        }
        // This button is visible only when a field marker is selected, per selectItem, which the
        // cast here depends on.
        overlay.setFirstButtonListener {
            (selectedMarker as SelectedMarker.FieldMarker).apply {
                TravianController.getMapController()
                    .fieldMarkerClose(fieldMarker.id, fieldMarker.isGlobal.asBoolean()).executeAsync(null)
                // The selection is cleared right after the close request is sent, so the overlay
                // hides.
                selectItem(null, null, -1)
            }
        }
        // The overlay starts hidden until the first selection is made.
        setShowOverlay(false)
    }
}
