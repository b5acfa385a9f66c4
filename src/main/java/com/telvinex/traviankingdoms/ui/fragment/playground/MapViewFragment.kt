/*
 * Hosts the OpenGL map surface and turns its gestures into game UI. Taps and long presses on a
 * cell load MapDetails through loader callbacks, and also a Village when the cell holds one or an
 * NPC, then open a detail card, a report or the long-press menu. Bound villages and chosen search
 * results both go through scrollMapToCoordinate, which moves the map, toggles the options bar's
 * overlay button and records overlayVisible. onResume starts the event bus link, field-message
 * observation and the map bridge, and onPause stops them, so both need the binding and observer
 * that onCreateView creates. onDestroyView clears the binding, so view helpers either check
 * hasBinding or wait for it.
 */
package com.telvinex.traviankingdoms.ui.fragment.playground

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.MapCellDetailCardType
import com.telvinex.traviankingdoms.card.type.SingleReportCardType
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.databinding.FrViewMapBinding
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.HudEvent
import com.telvinex.traviankingdoms.event.PlaygroundEvent
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.map.OpenGLMapView
import com.telvinex.traviankingdoms.map.util.FieldMessageObserver
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.dragmenu.LongPressMenu
import com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewLongPressMenu
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.MapService
import com.telvinex.traviankingdoms.util.ui.getChunks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class MapViewFragment : AbstractPlaygroundFragment() {

    /**
     * Created in onCreateView and used by onPause, onResume and the draw-frame callback, so all of
     * them rely on onCreateView having run first.
     */
    private lateinit var fieldMessageObserver: FieldMessageObserver
    /**
     * Private bundle that holds only the initial map location, read through initialLocation and
     * written by setInitialLocation.
     */
    private val extras = Bundle()
    /**
     * The newest loader handed out by the tap or long-press flows; each onLoadFinished compares
     * against it and drops results from any other loader.
     */
    private var mapDetailsLoader: ModelLoader<MapDetails>? = null
    /**
     * Same role as mapDetailsLoader for the second-stage village load in confirmSingleTap.
     */
    private var villageLoader: ModelLoader<Village>? = null
    /**
     * Last non-null village passed to bindVillage; the SHOW_MAP event reads it with !!, so that
     * path needs a bound village.
     */
    private var currentVillage: Village? = null
    /**
     * The running zoom animation; startZoomAnimation cancels it before launching another, so two
     * animations never drive the zoom at once.
     */
    private var zoomJob: Job? = null
    private var binding: FrViewMapBinding? = null

    /**
     * Set true by a search-result scroll or a MAPVIEW_SCROLLED event, and false by a village-bound
     * scroll; SHOW_MAP re-centres on the village only while it is true.
     */
    private var overlayVisible: Boolean = false

    /**
     * Gates cancelPendingPress so its teardown runs once per press; resetPress sets it back to
     * true.
     */
    private var pendingAbort: Boolean = true

    /**
     * Callbacks for the search dialog; only selecting a result acts, scrolling with the overlay
     * shown and the move animated.
     */
    private val autocompleteListener = object : AutocompleteSearchView.OnAutocompleteSearchListener {
        override fun onResultSelected(searchResult: AutocompleteSearchResult) {
            scrollMapToCoordinate(Coordinates(searchResult.x.toInt(), searchResult.y.toInt()), true, false)
        }

        override fun onSearchSubmitted(input: String) {
            // Do nothing
        }

        override fun onClear() {
            // Do nothing
        }

        override fun onResultsVisibilityChanged(listIsVisible: Boolean) {
            // Do nothing
        }

        // Coordinate queries accept every result; otherwise the name must contain the query,
        // ignoring case in the default locale, so "rome" matches "New Rome".
        override fun matchesResult(query: String, searchResult: AutocompleteSearchResult, isCoordinate: Boolean): Boolean {
            if (isCoordinate)
                return true
            return searchResult.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
        }

        override fun formatNumberInput(input: String): String? {
            return null
        }

        // Names without a pipe get their coordinates appended, e.g. "Alpha" at x 3, y -7 becomes
        // "Alpha (3|-7)"; names already holding a pipe are shown unchanged.
        override fun getResultText(searchResult: AutocompleteSearchResult): String {
            return if (!searchResult.name.contains("|")) "${searchResult.name} (${searchResult.x}|${searchResult.y})" else "${searchResult.name}"
        }

    }

    override fun createLongPressMenu(parent: FrameLayout): LongPressMenu {
        return MapViewLongPressMenu.newMapViewDragMenu(parent)
    }

    /**
     * The cast holds while longPressMenu comes from createLongPressMenu or setLongPressMenu, which
     * both supply a MapViewLongPressMenu.
     */
    val mapViewLongPressMenu: MapViewLongPressMenu
        get() = longPressMenu as MapViewLongPressMenu

    /**
     * Null when the key is absent; when present the stored value can itself be null, because
     * setInitialLocation may store a null coordinate.
     */
    val initialLocation: Coordinates?
        get() {
            return if (!extras.containsKey(EXTRA_INITIAL_MAP_LOCATION))
                null
            else
                extras.getSerializable(EXTRA_INITIAL_MAP_LOCATION) as Coordinates?
        }

    /**
     * Throws before onCreateView or after onDestroyView, because requireBinding uses !!.
     */
    fun getMapView(): OpenGLMapView {
        return requireBinding().surfaceView
    }

    /**
     * A null village leaves currentVillage and the map position unchanged, but the listener is
     * still notified.
     */
    override fun bindVillage(data: Village?, listener: AbstractPlaygroundFragment.ModelChangeListener?) {
        if (data != null) {
            currentVillage = data
            scrollMapToCoordinate(data.coordinates, false, false)
        }
        listener?.onModelChanged()
    }

    override fun attachTouchListener() {
        getMapView().setDefaultListener()
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrViewMapBinding.inflate(inflater, container, false)
        getMapView().parentFragment = this

        // Built here once per view; onPause and onResume only stop and start it.
        fieldMessageObserver = KingdomsMapBridge.createFieldMessageObserver(LoaderManager.getInstance(this), lifecycleScope)

        return requireBinding().root
    }

    /**
     * After this, hasBinding reports false and requireBinding throws, so later calls must check
     * hasBinding first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun clearContent() {}

    @Suppress("unused")
    fun onEventMainThread(event: AbstractEvent) {
        if (event is PlaygroundEvent) {
            if (event.type == PlaygroundEvent.types.SHOW_MAP) {
                if (overlayVisible)
                    // Throws if SHOW_MAP arrives with the overlay visible before any village was
                    // bound.
                    scrollMapToCoordinate(currentVillage!!.coordinates, false, false)
            } else if (event.type == PlaygroundEvent.types.SHOW_VILLAGE || event.type == PlaygroundEvent.types.SHOW_RESOURCES) {
                // Leaving for the village or resources screen aborts any shown long-press menu.
                longPressMenu?.abortShown(true)
            }
        } else if (event is HudEvent) {
            // QUEUE_MOVEMENT slides the go-to-location frame: progress 1 gives offset 0 and
            // progress 0 a full frame width. On RTL the width is subtracted, so width 200 at
            // progress 0.5 gives 100 in LTR and -100 in RTL.
            if (event.type === HudEvent.Types.MAPVIEW_SCROLLED) {
                overlayVisible = true
            } else if (event.type === HudEvent.Types.QUEUE_MOVEMENT && event.data is TroopsQueue) {
                val progress = event.extra as Float
                val rtlOffset = if (DeviceUtil.isLayoutRTL(activity)) getGoToLocationFrame().measuredWidth else 0
                getGoToLocationFrame().translationX = (1f - progress) * getGoToLocationFrame().measuredWidth - rtlOffset
            }
        }
    }

    /**
     * Tears down in step with onResume: GL surface, event bus, the menu's link to this fragment,
     * field-message observation and the map bridge.
     */
    override fun onPause() {
        super.onPause()

        getMapView().onPause()

        if (EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.unregister(this)

        // The menu's fragment reference is cleared while paused and restored in onResume.
        longPressMenu?.let { (it as MapViewLongPressMenu).setFragment(null) }

        fieldMessageObserver.stopObservingFieldMessages()

        KingdomsMapBridge.onPause()
    }

    /**
     * Restores what onPause tore down and reinstalls the default touch listener on every resume.
     */
    override fun onResume() {
        super.onResume()

        getMapView().onResume()

        getMapView().setDefaultListener()

        if (!EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.register(this)

        longPressMenu?.let { (it as MapViewLongPressMenu).setFragment(this) }

        fieldMessageObserver.startObservingFieldMessages()

        KingdomsMapBridge.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Binds the village of a newly built PlaygroundModel, re-centring the map on each start; a
        // null village only notifies nobody, since the listener is null.
        bindVillage(AbstractNativePlaygroundView.PlaygroundModel().village, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getGoToLocationButton().setOnClickListener { showAutocompleteDialog() }
        // Every drawn frame launches a visible-region check in lifecycleScope, so checks stop with
        // the fragment's lifecycle.
        getMapView().setOnDrawFrameCallback {
            lifecycleScope.launch(Dispatchers.IO) {
                fieldMessageObserver.checkVisibleRegion()
            }
        }
    }

    /**
     * Ignored when detached, when there is no menu or while a long-press load is running. Loader
     * id 1 is shared with confirmSingleTap, and the mapDetailsLoader identity check discards
     * results from a superseded loader.
     */
    fun onMapLongPress(event: MotionEvent, cellId: Int) {
        if (!this.isAdded)
            return

        val loaderManager = LoaderManager.getInstance(this)
        val menu = longPressMenu
        if (menu == null || menu.longPressCircleView.isLoading)
            return
        mapViewLongPressMenu.setData(cellId)
        mapViewLongPressMenu.setFragment(this)
        // The progress bar is hidden first and shown again only inside onCreateLoader, when a new
        // loader is actually created.
        longPressMenu.toggleProgressbar(false)

        loaderManager.destroyLoader(1)
        loaderManager.initLoader<List<MapDetails>>(1, null, object : LoaderManager.LoaderCallbacks<List<MapDetails>> {
            override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<MapDetails>> {
                longPressMenu.toggleProgressbar(true)
                longPressMenu.longPressCircleView.toggleIsLoading(true)

                this@MapViewFragment.mapDetailsLoader = TravianController.getCacheController().getMapDetails(cellId)
                return this@MapViewFragment.mapDetailsLoader!!
            }

            override fun onLoadFinished(loader: Loader<List<MapDetails>>, data: List<MapDetails>?) {
                if (loader != this@MapViewFragment.mapDetailsLoader)
                    return

                if (data == null || data.isEmpty())
                    return

                val mapDetails = data[0]
                mapViewLongPressMenu.setMapDetails(mapDetails)

                // The menu opens at the original press position captured by this callback, not at
                // any later touch.
                longPressMenu.showAt(event.x, event.y)
                longPressMenu.longPressCircleView.abort()
                longPressMenu.toggleProgressbar(false)
                longPressMenu.longPressCircleView.toggleIsLoading(false)

                loaderManager.destroyLoader(1)
            }

            // A reset clears the same loading indicators that onLoadFinished clears.
            override fun onLoaderReset(loader: Loader<List<MapDetails>>) {
                longPressMenu.toggleProgressbar(false)
                longPressMenu.longPressCircleView.toggleIsLoading(false)
            }
        })
    }

    /**
     * No press feedback is drawn while a long-press load is in flight.
     */
    fun onMapPress(event: MotionEvent) {
        if (!longPressMenu.longPressCircleView.isLoading) {
            longPressMenu.showPress(event.x, event.y)
        }
    }

    /**
     * The teardown runs only on the first call after resetPress; the method always returns false.
     */
    fun cancelPendingPress(): Boolean {
        if (pendingAbort) {
            longPressMenu.toggleProgressbar(false)
            longPressMenu.longPressCircleView.toggleIsLoading(false)
            longPressMenu.longPressCircleView.abort()
            longPressMenu.abortShown(false)
            pendingAbort = false
        }
        return false
    }

    /**
     * Taps do nothing in tutorial mode or while a long-press load is running.
     */
    fun onCellTapped(cellId: Int) {
        if (!TutorialManager.getInstance().isActive && (longPressMenu == null || !longPressMenu.longPressCircleView.isLoading))
            confirmSingleTap(cellId)
    }

    /**
     * Re-arms cancelPendingPress even in tutorial mode, though the menu teardown itself is skipped
     * there.
     */
    fun resetPress() {
        pendingAbort = true
        if (!TutorialManager.getInstance().isActive) {
            longPressMenu.longPressCircleView.abort()
            longPressMenu.toggleProgressbar(false)
            longPressMenu.longPressCircleView.toggleIsLoading(false)
            longPressMenu.abortShown(false)
        }
    }

    /*
     *
     *
     * Helper
     *
     */

    private fun requireBinding(): FrViewMapBinding {
        return binding!!
    }

    fun hasBinding(): Boolean {
        return binding != null
    }

    /**
     * Disabled in tutorial mode; the dialog searches villages, coordinates and empty coordinates,
     * and its results come back through autocompleteListener.
     */
    fun showAutocompleteDialog() {
        if (TutorialManager.getInstance().isActive) return
        AutoCompletionDialog(requireActivity(), autocompleteListener)
            .apply {
                val supportedTypes = AutocompleteSearchView.AutocompleteEnumFlag()
                supportedTypes.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE)
                supportedTypes.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS)
                supportedTypes.add(AutocompleteSearchView.AutoCompleteSearchType.EMPTY_COORDS)

                setHeaderText(Loca.getString(R.string.map_view_layouext_hud_overlay_begin_search))
                setFilterFlags(supportedTypes)
                setSearchHint(Loca.getString(R.string.misc_search_village_like_walhalla))
                show()
            }
    }

    private fun getGoToLocationButton(): Button {
        return requireBinding().goToLocationButton
    }

    private fun getGoToLocationFrame(): FrameLayout {
        return requireBinding().goToLocationFrame
    }

    /**
     * When the robber-camp rework toggle is on, a camp in REGROWTH with a stored report opens that
     * report instead of the cell card, using KINGDOM_LEADERS when the report has no collection
     * type. Every other case shows MapCellDetailCardType.
     */
    private fun showCellDetail(details: MapDetails, coordinate: Coordinates, village: Village?) {
        val manager: MapByRegionIds.MapReportsDataDetail? = details.npcInfo?.let { MapService.getReport(it.villageId) }
        val report = manager?.toMapReport()

        val featureToggles = TravianConstants.featureToggles
        if ( featureToggles != null && featureToggles.isRobberCampReworkEnabled) {
            val robberCamp = details.npcInfo?.camp
            if (robberCamp?.phase === RobberCamp.RobberCampPhase.REGROWTH) {
                if (report != null) {
                    val str = report.collectionType
                    SingleReportCardType(
                        IBaseReportViewModel.ReportId(report.reportId),
                        if (!str.isNullOrEmpty()) CollectionType.fromValue(str) else CollectionType.KINGDOM_LEADERS,
                        "",
                        null
                    ).openReport(requireActivity() as AbstractTravianActivity)
                    return
                }
            }
        }

        MapCellDetailCardType(details, coordinate, village)
            .show(requireActivity() as AbstractTravianActivity)
    }

    /**
     * Loads in two stages: id 1 fetches map details, then id 2 fetches a village unless the cell
     * has no NPC and no village, in which case the card opens straight away. Opening is handed to
     * TravianApplication.postDelayedOnHandler rather than done inside the loader callback.
     */
    private fun confirmSingleTap(cellId: Int) {
        if (!this.isAdded)
            return

        val loaderManager = LoaderManager.getInstance(this)
        loaderManager.destroyLoader(1)
        loaderManager.destroyLoader(2)
        loaderManager.initLoader<List<MapDetails>>(1, null, object : LoaderManager.LoaderCallbacks<List<MapDetails>> {
            override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<MapDetails>> {
                this@MapViewFragment.mapDetailsLoader = TravianController.getCacheController().getMapDetails(cellId)
                return this@MapViewFragment.mapDetailsLoader!!
            }

            override fun onLoadFinished(loader: Loader<List<MapDetails>>, data: List<MapDetails>?) {
                if (loader != this@MapViewFragment.mapDetailsLoader)
                    return

                if (data == null || data.isEmpty())
                    return

                val mapDetails = data[0]

                if (mapDetails.hasNPC == 0 && !mapDetails.hasVillage) {
                    TravianApplication.postDelayedOnHandler({ openCellDetail(cellId, this@MapViewFragment, mapDetails) })
                    loaderManager.destroyLoader(1)
                } else loaderManager.initLoader<List<Village>>(2, null, object : LoaderManager.LoaderCallbacks<List<Village>> {
                    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<Village>> {
                        // NPC cells take the village from npcInfo.villageId, which must be
                        // non-null when hasNPC is non-zero; other cells use the cell id.
                        this@MapViewFragment.villageLoader = if (mapDetails.hasNPC != 0)
                            TravianController.getCacheController().getVillage(mapDetails.npcInfo!!.villageId)
                        else TravianController.getCacheController().getVillage(cellId)
                        return this@MapViewFragment.villageLoader!!
                    }

                    override fun onLoadFinished(loader: Loader<List<Village>>, data: List<Village>?) {
                        if (loader != this@MapViewFragment.villageLoader)
                            return

                        if (data == null || data.isEmpty())
                            return

                        val village = data[0]
                        TravianApplication.postDelayedOnHandler(
                            { openCellDetail(cellId, this@MapViewFragment, mapDetails, village) }
                        )
                        loaderManager.destroyLoader(2)
                        loaderManager.destroyLoader(1)
                    }

                    override fun onLoaderReset(loader: Loader<List<Village>>) {
                        // Do nothing
                    }

                })
            }

            override fun onLoaderReset(loader: Loader<List<MapDetails>>) {
                // Do nothing
            }
        })
    }

    /**
     * The activity is re-checked because the posted call can run after the fragment lost its
     * activity or the activity began finishing.
     */
    private fun openCellDetail(cellId: Int, fragment: MapViewFragment, details: MapDetails) {
        val coordinate = id2Coord(cellId)
        if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
            MapCellDetailCardType(details, coordinate)
                .show(fragment.activity as AbstractTravianActivity)
        }
    }

    /**
     * Same guard as the other overload, but routes through showCellDetail so robber-camp reports
     * can take over.
     */
    private fun openCellDetail(cellId: Int, fragment: MapViewFragment, details: MapDetails, village: Village) {
        val coordinate = id2Coord(cellId)
        if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
            fragment.showCellDetail(details, coordinate, village)
        }
    }

    /**
     * Does nothing without a binding, leaving overlayVisible unchanged. instant false animates the
     * move, since the map receives !instant, and the options bar's overlay button is shown only
     * when setOverlayVisible is true.
     */
    private fun scrollMapToCoordinate(coordinate: Coordinates, setOverlayVisible: Boolean, instant: Boolean) {
        TRLog.d(MapViewFragment::class.java, "scrollMapToCoordinate: $coordinate")

        if (binding == null)
            return
        getMapView().moveToMapPosition(coordinate.x, coordinate.y, !instant)
        if (activity is AbstractPlaygroundActivity) {
            val playgroundActivity = activity as AbstractPlaygroundActivity
            playgroundActivity.optionsBar.requireView().findViewById<View>(R.id.btnMap_overlay)!!
                .visibility = if (setOverlayVisible) View.VISIBLE else View.GONE
        }

        overlayVisible = setOverlayVisible
    }

    /**
     * The previous menu is aborted before it is replaced, so it is not left on screen.
     */
    fun setLongPressMenu(menu: MapViewLongPressMenu?) {
        longPressMenu?.abortShown(true)
        longPressMenu = menu
    }

    /**
     * Waits on another dispatcher until hasBinding is true, then sets the button on the launching
     * context; calls made before the view exists therefore apply once it does.
     */
    fun setEnableGoToLocationButton(enable: Boolean) {
        lifecycleScope.launch {
            // Wait until the view binding exists before touching the button
            withContext(Dispatchers.IO) {
                delayUntil(10) { hasBinding() }
            }

            getGoToLocationButton().isEnabled = enable
        }
    }

    /**
     * Passing null clears a stored location. In tutorial mode (0, 0) is always stored; otherwise
     * the given coordinate is stored, which is null when none was set before and null was passed.
     */
    fun setInitialLocation(coordinate: Coordinates?) {
        TRLog.d(MapViewFragment::class.java, "initialLocation::$initialLocation")
        if (initialLocation != null && coordinate == null) {
            extras.remove(EXTRA_INITIAL_MAP_LOCATION)
            return
        }
        if (TutorialManager.getInstance().isActive)
            extras.putSerializable(EXTRA_INITIAL_MAP_LOCATION, Coordinates(0, 0))
        else
            extras.putSerializable(EXTRA_INITIAL_MAP_LOCATION, coordinate)
    }

    /**
     * Same path as a tap, but skips the tutorial and loading checks in onCellTapped.
     */
    fun showCellAt(cellId: Int) {
        confirmSingleTap(cellId)
    }

    /**
     * Hands endValue and 500 to getChunks and applies each value it yields as a zoom around the
     * centre of the whole system display, not the centre of the map view.
     */
    private fun startZoomAnimation(endValue: Float) {
        if (zoomJob != null) zoomJob!!.cancel()
        zoomJob = lifecycleScope.launch {
            getChunks(endValue, 500) { f ->
                KingdomsMapBridge.onZoom(
                    Resources.getSystem().displayMetrics.widthPixels / 2f,
                    Resources.getSystem().displayMetrics.heightPixels / 2f,
                    f
                )
            }
        }
    }

    companion object {
        private const val EXTRA_INITIAL_MAP_LOCATION = "EXTRA_INITIAL_MAP_LOCATION"
    }

    /**
     * Loading and unloading zoom by equal and opposite amounts, -50 and 50.
     */
    override fun onVillageLoaded() {
        startZoomAnimation(-50f)
    }

    override fun onVillageUnloaded() {
        startZoomAnimation(50f)
    }

}
