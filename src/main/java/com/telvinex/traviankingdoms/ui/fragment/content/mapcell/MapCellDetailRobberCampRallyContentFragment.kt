/*
 * Shows the robber-camp rally screen for one map cell and hands all state and decisions to a view
 * model. Data comes from several sources: TravianLoaderManager listeners for villages, players and
 * heroes, a LoaderManager loader for map details, per-village troop loaders, and coroutine lookups
 * for buildings, hero faces and player names. Each result is passed to the view model. The view
 * model replies through a State flow, which is drawn into the rally view and popups, and through
 * event flows that start more loads, map navigation or troop actions. The view model is built in
 * onCreateView and the spinner dialog in onViewCreated; data sources are registered in onStart and
 * released in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Text
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapDetails
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTroopsCollection
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.FrCoMapCellDetailRobberCampRallyBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.popup.TroopsMovementConfirmationPopup
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextPopup
import com.telvinex.traviankingdoms.ui.custom.popup.info.UnitPopup
import com.telvinex.traviankingdoms.ui.custom.spinner.ComposeSpinnerDialog
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.MapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel.CheckTarget
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel.CommitTroops
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel.SpinnerVillage
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel.WithdrawTroops
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.factory.MapCellDetailRobberCampRallyViewModelFactory
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that connects the rally view, popups and loaders to
 * IMapCellDetailRobberCampRallyViewModel; it keeps no game state of its own apart from job and
 * loader bookkeeping.
 */
class MapCellDetailRobberCampRallyContentFragment : BaseMapCellDetailContentFragment() {

    /**
     * Backing field for the view binding: it is set in onCreateView and set back to null in
     * onDestroyView, and all reads go through binding.
     */
    private var _binding: FrCoMapCellDetailRobberCampRallyBinding? = null
    /**
     * Assigned in initViewModel. initViews and every loader callback use it, so it must exist
     * before any of them run.
     */
    internal lateinit var viewModel: IMapCellDetailRobberCampRallyViewModel
    /**
     * Created in onViewCreated and reused for every village-list state; showVillageListPopup
     * refills its items each time.
     */
    internal lateinit var villageSpinnerDialog: ComposeSpinnerDialog<SpinnerVillage>

    /**
     * Each popup field holds the most recent popup of its kind; every show replaces it, and
     * hidePopups dismisses whatever is held.
     */
    private var descriptionPopup: BasicTextPopup? = null
    private var challengePopup: BasicTextPopup? = null
    private var unitPopup: UnitPopup? = null
    private var confirmationPopup: TroopsMovementConfirmationPopup? = null

    /**
     * Built in onCreateView with lifecycleScope, the value 100 and this fragment's loaderManager;
     * cancelled in onDestroyView.
     */
    private lateinit var coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue

    /**
     * Obtained in onCreate so it exists before onCreateView passes it to the queue; it is shared
     * by the map-details loader and the troop loaders.
     */
    private lateinit var loaderManager: LoaderManager

    /**
     * One job per player id: a new face request for the same id cancels the earlier one, so only
     * the latest result reaches the view model.
     */
    private val heroFaceJobs: MutableMap<Int, Job> = mutableMapOf()

    /**
     * Same one-job-per-id rule as heroFaceJobs, applied to name lookups.
     */
    private val playerNameJobs: MutableMap<Int, Job> = mutableMapOf()

    // Keys are villageId
    private val troopsLoaderIds: MutableMap<Int, Int> = mutableMapOf()

    // Map: villageId to Job
    private val villageBuildingJobs = mutableMapOf<Int, Job>()

    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FrCoMapCellDetailRobberCampRallyBinding
        get() = _binding!!

    private val rallyScreenView
        get() = binding.robberCampRallyScreenView

    /**
     * Registered in onStart for the village collection. Null or empty results are dropped, so the
     * view model keeps its last village list rather than receiving an empty one.
     */
    private val villageModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(
            modelType: TravianLoaderManager.IModelType?,
            data: List<CacheModel>
        ) {
            if (!data.isNullOrEmpty()) {
                viewModel.showVillageList(TravianLoaderManager.filterModels(data, Village::class.java))
            }
        }
    }

    /**
     * Receives the PLAYER and HERO results asked for in onStart. Any other model type is ignored,
     * and empty results return early instead of being forwarded.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(
            modelType: TravianLoaderManager.IModelType?,
            data: List<CacheModel>
        ) {
            if (modelType == TravianLoaderManager.ModelType.HERO) {
                if (data.isNullOrEmpty()) return

                lifecycleScope.launch {
                    viewModel.setHero(data.last() as Hero)
                }
            } else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                if (data.isNullOrEmpty()) return

                lifecycleScope.launch {
                    viewModel.onPlayerSelected(data.last() as Player)
                }
            }
        }
    }


    /**
     * Triggered by selectionEvents. A pending load for the same village is cancelled, the building
     * collection is fetched off the main thread and the result goes to the view model.
     */
    internal fun loadBuildingsForVillage(villageId: Int) {
        villageBuildingJobs[villageId]?.cancel()
        villageBuildingJobs[villageId] = lifecycleScope.launch(Dispatchers.Default) {
            val buildings = coroutineCacheLoaderQueue.loadBuildingCollection(villageId)
            viewModel.onLoadedBuildingsForVillage(VillageId(villageId), TravianLoaderManager.filterModels(buildings, Building::class.java))
        }
    }

    /**
     * Triggered by closeEvents with a player id; it fetches that player's hero face and forwards
     * it, replacing any request still running for that id.
     */
    internal fun loadHeroFace(playerId: Int) {
        heroFaceJobs[playerId]?.cancel()
        heroFaceJobs[playerId] = lifecycleScope.launch(Dispatchers.Default) {
            val face = coroutineCacheLoaderQueue.loadHeroFace(playerId)
            viewModel.onLoadedHeroFace(face)
        }
    }

    /**
     * Triggered by popupEvents with a player id; the name comes from NameService on
     * Dispatchers.Default.
     */
    internal fun loadPlayerName(id: Int) {
        playerNameJobs[id]?.cancel()
        playerNameJobs[id] = lifecycleScope.launch(Dispatchers.Default) {
            val name = NameService.getPlayerName(id)
            viewModel.onLoadedPlayerName(name)
        }
    }

    /**
     * Triggered by navigationEvents with a village id. Destroying the old loader first makes
     * initLoader build a new loader that loads fresh data and uses these callbacks, instead of
     * reusing the earlier loader.
     */
    internal fun loadTroopsForVillage(villageId: Int) {
        // Clear existing loader, if it exists
        troopsLoaderIds[villageId]?.let { loaderManager.destroyLoader(it) }

        // The loader id is derived from the village id: village 537 uses loader 539. The
        // map-details loader uses id 1.
        val loaderId = villageId + 2
        troopsLoaderIds[villageId] = loaderId

        loaderManager.initLoader(
            loaderId,
            null,
            object : LoaderResetIgnoringLoaderCallbacks<List<Troops>> {
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Troops>> {
                    return TravianController.getCacheController().getTroopsCollection(TroopsCollectionType.COLLECTION_STATIONARY, villageId)
                }

                // A null result is ignored; only non-null troop lists are passed on, tagged with
                // the village they were requested for.
                override fun onLoadFinished(loader: Loader<List<Troops>>, data: List<Troops>?) {
                    if (data != null) {
                        lifecycleScope.launch {
                            viewModel.onLoadedTroopsForVillage(VillageId(villageId), data)
                        }
                    }
                }
            }
        )
    }

    /**
     * Needs both the current player and details. If either is missing it logs and returns without
     * assigning viewModel or starting any collectors.
     */
    private fun initViewModel() {
        val playerId = PlayerHelper.getPlayer()?.playerId ?: run {
            TRLog.e(
                MapCellDetailRobberCampRallyContentFragment::class.java,
                "Player id is null"
            )
            return
        }
        val mapDetails = details ?: run {
            TRLog.e(MapCellDetailRobberCampRallyContentFragment::class.java, "MapDetails are null")
            return
        }
        // The factory receives the player id, these map details and the current village id.
        val viewModelFactory = MapCellDetailRobberCampRallyViewModelFactory(
            PlayerId(playerId),
            mapDetails,
            VillageId(VillageModelHelper.getCurrentVillageId())
        )

        // Scoped to this fragment, so a recreated view gets the same view model instance and its
        // current state.
        viewModel = ViewModelProvider(
            this, viewModelFactory
        )[MapCellDetailRobberCampRallyViewModel::class.java]

        // Every flow gets its own coroutine because collecting never returns; sharing one
        // coroutine would block all flows after the first.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch {
            collectWhileStarted(viewModel.state) { renderState(it) }
        }
        lifecycleScope.launch {
            // Each flow is tied to one handler. toast, troops and error events run troop actions;
            // rally and loading events open a player card or move the map.
            collectWhileStarted(viewModel.toastEvents) { commitTroops(it) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.troopsEvents) { withdrawTroops(it) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.rallyEvents) { openPlayerInfoCard(it) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.loadingEvents) { showCellOnMap(it) }
        }
        lifecycleScope.launch {
            // navigationEvents, popupEvents, closeEvents and selectionEvents carry ids, which
            // start the troop, name, hero-face and building loads above.
            collectWhileStarted(viewModel.navigationEvents) { loadTroopsForVillage(it.villageId) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.popupEvents) { loadPlayerName(it.playerId) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.errorEvents) { checkTarget(it) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.closeEvents) { loadHeroFace(it.playerId) }
        }
        lifecycleScope.launch {
            collectWhileStarted(viewModel.selectionEvents) { loadBuildingsForVillage(it.villageId) }
        }
    }

    /**
     * Wires the rally view's callbacks. Some go straight to view-model methods; others go through
     * handlers that launch a coroutine on lifecycleScope before calling the view model.
     */
    private fun initViews() {
        rallyScreenView.apply {
            onDescriptionInfoIconClick = viewModel::startRally
            onChallengeInfoIconClick = viewModel::goBack
            onPlayerNameClick = ::handlePlayerNameClick
            onVillageChoiceButtonClick = ::handleVillageChoiceClick
            onUnitClick = viewModel::selectUnit
            onUnitInfoButtonClick = viewModel::showUnitPopup
            onUnitAmountChanged = ::handleUnitAmountChanged
            onCommitButtonClick = ::handleCommitClick
            onWithdrawButtonClick = ::handleWithdrawClick
            onPlayerHeaderClick = ::handlePlayerHeaderClick
            onCoordinatesClick = { coordinates: Coordinates -> handleCoordinatesClick(coordinates) }
        }

    }

    /**
     * Closing the spinner counts as closing a popup, so the view model is told through the same
     * closePopup path as the text popups.
     */
    private fun handleSpinnerDismiss(di: DialogInterface?) {
        viewModel.closePopup()
    }


    private fun handleVillageSelected(village: SpinnerVillage) {
        lifecycleScope.launch {
            viewModel.onVillageSelected(village.id)
        }
    }

    private fun handleVillageChoiceClick() {
        lifecycleScope.launch {
            viewModel.showVillageListPopup()
        }
    }

    private fun handleCommitClick() {
        lifecycleScope.launch {
            viewModel.commitTroops()
        }
    }

    private fun handleWithdrawClick() {
        lifecycleScope.launch {
            viewModel.withdrawTroops(false)
        }
    }

    private fun handlePlayerHeaderClick(id: PlayerId) {
        lifecycleScope.launch {
            viewModel.togglePlayerExpanded(id)
        }
    }

    private fun handleCoordinatesClick(it: Coordinates) {
        lifecycleScope.launch {
            viewModel.onCoordinatesSelected(it)
        }
    }

    private fun handleUnitAmountChanged(index: Int, newAmount: Int) {
        viewModel.setTroopAmount(newAmount)
    }

    private fun handlePlayerNameClick(id: PlayerId) {
        lifecycleScope.launch {
            viewModel.onPlayerSelected(id)
        }
    }

    /**
     * Redraws everything from a single State. The progress bar shows only in Loading, the rally
     * view only in Loaded, and any other state hides both.
     */
    internal fun renderState(state: State) {
        // Progress bar
        binding.progressBar.isVisible = state is State.Loading

        // Rally screen views
        rallyScreenView.isVisible = state is State.Loaded

        // Hide/show popups
        if (state is State.Loaded) {
            // Every Loaded variant carries the full data, so the view is refilled on each emission
            // before the popup choice is made.
            rallyScreenView.apply {
                // Data
                robberCampPhase = state.data.robberCampPhase
                robberCampTask = state.data.robberCampTask
                description = state.data.description
                loot = state.data.loot
                participants = state.data.participants
                challenge = state.data.challenge
                player = state.data.player
                otherPlayers = state.data.otherPlayers
            }

            // The popup shown follows the Loaded subtype; Default closes every popup.
            when (state) {
                is State.Loaded.Default -> hidePopups()
                is State.Loaded.ShowingChallengePopup -> showChallengePopup()
                is State.Loaded.ShowingConfirmationPopup -> showConfirmationPopup(state)
                is State.Loaded.ShowingDescriptionPopup -> showDescriptionPopup()
                is State.Loaded.ShowingUnitPopup -> showUnitPopup(state)
                is State.Loaded.ShowingVillageListPopup -> showVillageListPopup(state)
            }
        }
    }

    /**
     * Closes all popups without animation; popups never created are null and skipped.
     */
    private fun hidePopups() {
        villageSpinnerDialog.dismiss()
        descriptionPopup?.dismissAnimated(false)
        challengePopup?.dismissAnimated(false)
        unitPopup?.dismissAnimated(false)
        confirmationPopup?.dismissAnimated(false)
    }

    /**
     * A new popup is built on each call and replaces the stored reference. Its dismissal is
     * reported back to the view model.
     */
    private fun showChallengePopup() {
        challengePopup = BasicTextPopup(
            getString(R.string.map_pins_hunting_place_adventure_not_available),
            getString(R.string.map_pins_hunting_place_adventure_requirements),
            requireView()
        ).apply {
            setOnDismissedListener {
                viewModel.closePopup()
            }

            showWithAnimation()
        }
    }

    private fun showDescriptionPopup() {
        descriptionPopup = BasicTextPopup(
            getString(R.string.game_general_description),
            getString(R.string.map_pins_hunting_place_info_text),
            requireView()
        ).apply {
            setOnDismissedListener {
                viewModel.closePopup()
            }

            showWithAnimation()
        }
    }

    /**
     * The unit id comes from the selected unit number combined with the tribe id from the state.
     */
    private fun showUnitPopup(state: State.Loaded.ShowingUnitPopup) {
        unitPopup = UnitPopup(
            TroopsModelHelper.nrToUnitId(state.selectedUnitNr, state.tribeId),
            requireView(),
        ).apply {
            setOnDismissedListener {
                viewModel.closePopup()
            }

            showWithAnimation()
        }
    }

    /**
     * Has no dismissed listener; the view model hears about it only through the accept and reject
     * callbacks.
     */
    private fun showConfirmationPopup(state: State.Loaded.ShowingConfirmationPopup) {
        confirmationPopup = TroopsMovementConfirmationPopup(
            requireContext(),
            state.confirmation,
            requireView(),
            { onConfirmationAccepted() },
            { onConfirmationRejected() }
        ).apply {
            showWithAnimation()
        }
    }

    private fun onConfirmationAccepted() {
        lifecycleScope.launch {
            viewModel.withdrawTroops(true)
        }
    }

    private fun onConfirmationRejected() {
        lifecycleScope.launch {
            closeConfirmationPopup()
        }
    }

    /**
     * Items are set before show, so the list always matches the villages in the current state.
     */
    private fun showVillageListPopup(state: State.Loaded.ShowingVillageListPopup) {
        villageSpinnerDialog.updateData(state.villages)
        villageSpinnerDialog.show()
    }

    //region Loaded Actions
    internal fun showCellOnMap(cellId: Int) {
        // The hosting activity must be an AbstractPlaygroundActivity or the cast throws; if it has
        // no map fragment, nothing happens.
        val playground = requireActivity() as AbstractPlaygroundActivity
        val mapViewFragment = playground.getMapViewFragment()
        mapViewFragment?.showCellAt(cellId)
    }

    /**
     * Runs the view-model action on Dispatchers.Default and suspends the collector until it
     * finishes, so the next event from that flow waits.
     */
    internal suspend fun withdrawTroops(action: WithdrawTroops) {
        withContext(Dispatchers.Default) {
            withdrawTroop(action)
        }
    }

    /**
     * Same pattern as withdrawTroops: the target check runs off the main thread and holds back its
     * flow's next event until it is done.
     */
    internal suspend fun checkTarget(action: CheckTarget) {
        withContext(Dispatchers.Default) {
            checkTargetCoroutine(action, this@MapCellDetailRobberCampRallyContentFragment)
        }
    }

    /**
     * Same pattern as withdrawTroops: the commit runs off the main thread and holds back its
     * flow's next event until it is done.
     */
    internal suspend fun commitTroops(action: CommitTroops) {
        withContext(Dispatchers.Default) {
            commitTroopsCoroutine(action, this@MapCellDetailRobberCampRallyContentFragment)
        }
    }
    //endregion Loaded Actions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment rather than the view lifecycle, so it lives across view
        // recreation.
        loaderManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrCoMapCellDetailRobberCampRallyBinding.inflate(inflater, container, false)

        // Built here because it needs both lifecycleScope and the loaderManager obtained in
        // onCreate.
        coroutineCacheLoaderQueue = CoroutineCacheLoaderQueue(
            lifecycleScope,
            100,
            loaderManager
        )

        // Initialization
        initViewModel()
        // Must follow initViewModel, because it binds method references to viewModel.
        if (::viewModel.isInitialized) initViews()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The queue is cancelled before the binding is released, so its work stops with the view.
        coroutineCacheLoaderQueue.cancel()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        if (!::viewModel.isInitialized) return
        // Each onStart registration is undone in onStop, so listeners are active only while the
        // fragment is started.
        TravianLoaderManager.instance.registerVillageCollectionListener(villageModelListener)
        TravianLoaderManager.instance.loadModels(
            arrayOf(
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.HERO,
            ),
            dataModelListener
        )

        // Loader 1 receives the fragment arguments and loads map details for the camp position
        // read from details.
        loaderManager.initLoader(
            1,
            arguments,
            object : LoaderResetIgnoringLoaderCallbacks<List<MapDetails>?> {
                override fun onCreateLoader(
                    id: Int,
                    args: Bundle?
                ): Loader<List<MapDetails>?> {
                    return TravianController.getCacheController().getMapDetails(
                        details!!.npcInfo!!.camp!!.position
                    )
                }

                override fun onLoadFinished(
                    loader: Loader<List<MapDetails>?>,
                    data: List<MapDetails>?
                ) {
                    if (data != null) {
                        // Results are forwarded on Dispatchers.Default; a null result is ignored.
                        lifecycleScope.launch(Dispatchers.Default) {
                            MapDetailsLoadedAction(this@MapCellDetailRobberCampRallyContentFragment, data).run()
                        }
                    }
                }
            }
        )
    }

    override fun onStop() {
        super.onStop()

        // Unregisters both listeners and destroys loader 1, so the next onStart creates the loader
        // again and reloads map details.
        TravianLoaderManager.instance.unregisterAllModels(villageModelListener)
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        loaderManager.destroyLoader(1)

        // Pending face and name lookups are cancelled and their maps cleared, so no stale result
        // arrives after onStop.
        heroFaceJobs.values.forEach { it.cancel() }
        heroFaceJobs.clear()

        playerNameJobs.values.forEach { it.cancel() }
        playerNameJobs.clear()

        // Every troop loader is destroyed and its id mapping dropped; a village selected again
        // starts a new loader.
        troopsLoaderIds.values.forEach { loaderManager.destroyLoader(it) }
        troopsLoaderIds.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner sends the chosen village to handleVillageSelected and draws each row as a
        // Compose Text with the village name.
        villageSpinnerDialog = ComposeSpinnerDialog(
            requireContext(),
            { village: SpinnerVillage -> handleVillageSelected(village) },
            { _, village, _ -> Text(text = village.name) }
        ).apply {
            setOnDismissListener { di: DialogInterface? -> handleSpinnerDismiss(di) }
        }
    }
}
