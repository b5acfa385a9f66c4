/*
 * Lists the coordinate map markers and personal field markers for one map cell, and lets the
 * player select one and act on it through an overlay with two buttons. onCreate reads the cell id,
 * and onViewCreated builds the overlay. onStart registers loaderListener for player, map marker
 * and personal field marker models, and onStop unregisters it. Loaded models are filtered to the
 * cell and pushed into two list adapters. Row clicks from either list go through updateSelection,
 * which keeps one selection across both lists and configures the overlay; delete and close
 * requests run asynchronously and clear the selection at once.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.map

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapMarkers
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.extensions.MapMarkerUtils
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.adapter.FieldMessageAdapter
import com.telvinex.traviankingdoms.ui.adapter.MapMarkerAdapter
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.TwoButtonsOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment
import com.telvinex.traviankingdoms.util.asBoolean

class MapLocalMarkersContentFragment : BaseMergeAdapterContentFragment() {
    /**
     * Cell id from EXTRA_COORDS, matched against MapMarker.targetId and FieldMarker.cellId.
     */
    private var coords = 0

    private lateinit var mapMarkerCoordinateAdapter: MapMarkerAdapter
    private lateinit var fieldMessagesAdapter: FieldMessageAdapter
    private lateinit var overlay: TwoButtonsOverlayFragment


    // Selection

    private var selectedMarker: SelectedMarker? = null
    private var selectedView: View? = null

    /**
     * Passing the currently selected item again (compared with ==) clears the selection, and null
     * always clears it. For example, tapping field marker A selects it and shows the overlay, and
     * tapping A again hides the overlay; rowNr is stored in scrollPosition.
     */
    private fun updateSelection(item: SelectedMarker?, itemView: View?, rowNr: Int) {
        scrollPosition = rowNr
        // Unhighlight the old row first so that only one row stays highlighted when switching
        // between items or lists.
        selectedView?.isSelected = false

        // Selecting the already selected marker again deselects it
        if (selectedMarker != null && selectedMarker == item) {
            selectedMarker = null
            selectedView = null
        } else {
            selectedMarker = item
            selectedView = itemView
        }

        selectedView?.isSelected = true

        // For a field marker, the second button shows "open" or "close" from isClosed, and delete
        // is shown only when the current player created the marker. For a map marker, the second
        // button is hidden.
        when (val selectedMarker = selectedMarker) {
            is SelectedMarker.FieldMarker -> {
                overlay.setSecondButtonVisibility(View.VISIBLE)
                overlay.setSecondButtonTextRes(
                    if (selectedMarker.fieldMarker.isClosed.booleanValue)
                        R.string.ui_open
                    else
                        R.string.ui_close
                )
                overlay.setFirstButtonVisibility(
                    if (selectedMarker.fieldMarker.creatorPlayerId == PlayerHelper.getPlayer().playerId)
                        View.VISIBLE
                    else
                        View.GONE
                )
            }
            is SelectedMarker.MapMarker -> {
                overlay.setSecondButtonVisibility(View.GONE)
                overlay.setFirstButtonVisibility(View.VISIBLE)
            }
            null -> {}
        }

        // The overlay is shown exactly while something is selected.
        setShowOverlay(selectedMarker != null)
    }

    private fun deleteFieldMarker(fieldMarker: FieldMarker) {
        // No callback is passed; the list is not changed here and only updates when the loader
        // delivers new models.
        TravianController.getMapController().fieldMarkerDelete(fieldMarker.id, fieldMarker.isGlobal.asBoolean()).executeAsync(null)
        updateSelection(null, null, RecyclerView.NO_POSITION)
    }

    private fun deleteMapMarker(mapMarker: MapMarker) {
        // A delete is sent as an edit list holding a single delete entry built from the marker id.
        TravianController.getMapController().editMapMarkers(
                ArrayList<MapController.Markers>().apply {
                    add(MapMarkerUtils.createDeleteMarker(mapMarker.id))
                }
        ).executeAsync(null)
        updateSelection(null, null, RecyclerView.NO_POSITION)
    }


    // Overlay

    private fun deleteSelected() {
        when (val selectedMarker = selectedMarker) {
            is SelectedMarker.FieldMarker -> deleteFieldMarker(selectedMarker.fieldMarker)
            is SelectedMarker.MapMarker -> deleteMapMarker(selectedMarker.mapMarker)
            null -> {}
        }
    }

    private fun closeSelected() {
        // The cast relies on the second button being visible only while a field marker is
        // selected.
        val fieldMarker = (selectedMarker as SelectedMarker.FieldMarker).fieldMarker
        TravianController.getMapController()
                .fieldMarkerClose(fieldMarker.id, fieldMarker.isGlobal.asBoolean()).executeAsync(null)
        updateSelection(null, null, RecyclerView.NO_POSITION)
    }


    // Content

    override fun initContent() {
        // Map marker
        addParentHeader(R.string.ui_map_coord_markers)
        // Each section is added as a header, a list and a footer. The click position is turned
        // into a position in the merged list before it is passed on.
        mapMarkerCoordinateAdapter = MapMarkerAdapter(requireActivity(), MapMarker.MapMarkerType.COORDINATES)
        mapMarkerCoordinateAdapter.setOnItemClickListener(object : MapMarkerAdapter.OnItemClickListener { override fun onItemClick(marker: MapMarker?, view: View, position: Int) {
            updateSelection(marker?.let { SelectedMarker.MapMarker(it) }, view, getAdapterItemPosition(mapMarkerCoordinateAdapter, position))
        } })
        addListAdapter(mapMarkerCoordinateAdapter)
        addParentFooter()


        // Field marker
        addParentHeader(R.string.ui_map_tile_markers)
        fieldMessagesAdapter = FieldMessageAdapter(requireContext())
        fieldMessagesAdapter.setOnItemClickListener(object : FieldMessageAdapter.OnItemClickListener { override fun onItemClick(marker: FieldMarker?, view: View, position: Int) {
            updateSelection(marker?.let { SelectedMarker.FieldMarker(it) }, view, getAdapterItemPosition(fieldMessagesAdapter, position))
        } })
        addListAdapter(fieldMessagesAdapter)
        addParentFooter()
    }


    // Loader

    private val loaderListener = object: TravianLoaderManager.SimpleTravianLoaderListener() {
        // Dispatches on the identity of the model type; other types are ignored.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when {
                modelType === TravianLoaderManager.ModelType.PLAYER -> {
                    // Empty or null data leaves the adapter's player unchanged, and only the first
                    // element is used.
                    data?.takeIf { it.isNotEmpty() }?.let {
                        mapMarkerCoordinateAdapter.setPlayer(it[0] as Player?)
                    }
                }
                modelType === TravianLoaderManager.ModelType.MAPMARKER -> {
                    // Keep only coordinate markers that target this cell.
                    val relevantMarkers = TravianLoaderManager.filterModels(data, MapMarker::class.java)
                            .filter { it.type == MapMarker.MapMarkerType.COORDINATES && it.targetId == coords }

                    mapMarkerCoordinateAdapter.setMarkers(relevantMarkers)

                    val selectedMarker = selectedMarker
                    // If the selected marker is no longer delivered, for example after a delete,
                    // the selection is cleared so the overlay cannot act on a stale marker. Here
                    // equality is by equals, while field markers below compare by id.
                    if (selectedMarker is SelectedMarker.MapMarker && !relevantMarkers.contains(selectedMarker.mapMarker)) {
                        updateSelection(null, null, RecyclerView.NO_POSITION)
                    }
                }
                modelType === TravianLoaderManager.ModelType.FIELD_MARKER_PERSONAL -> {
                    val availableMarkers = TravianLoaderManager.filterModels(data, FieldMarker::class.java)
                            .filter { !PlayerHelper.isNPC(it.creatorPlayerId) && it.cellId == coords }

                    fieldMessagesAdapter.setMarkers(availableMarkers)

                    val selectedMarker = selectedMarker
                    if (selectedMarker is SelectedMarker.FieldMarker && !availableMarkers.any { it.id == selectedMarker.fieldMarker.id }) {
                        updateSelection(null, null, RecyclerView.NO_POSITION)
                    }
                }
            }
        }
    }


    // Ui

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = requireArguments()
        // Without this check getInt would return 0 and silently show cell 0's markers.
        if (!arguments.containsKey("EXTRA_COORDS")) {
            throw IllegalStateException("EXTRA_COORDS must be given as an argument")
        }
        coords = arguments.getInt("EXTRA_COORDS")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new overlay is created for each view, so its buttons are configured here and again in
        // updateSelection.
        overlay = TwoButtonsOverlayFragment()
        setOverlayFragment(overlay)

        // This placeholder label is replaced with "open" or "close" when a field marker is
        // selected.
        overlay.setSecondButtonTextRes(R.string.ui_close) // Will be changed later
        overlay.setFirstButtonTextRes(R.string.ui_delete)
        overlay.setFirstButtonDestructive()
        overlay.setFirstButtonListener { deleteSelected() }
        overlay.setSecondButtonListener { closeSelected() }

        // Hidden until a row is selected.
        setShowOverlay(false)
    }

    override fun onStart() {
        super.onStart()

        // Registers for the three model types that loaderListener handles, then asks the cache
        // controller for map markers.
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.MAPMARKER, TravianLoaderManager.ModelType.FIELD_MARKER_PERSONAL), loaderListener)
        TravianController.getCacheController().getMapMarkers()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering stops loader callbacks from reaching the adapters while the fragment is
        // stopped.
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
    }

    companion object
}
