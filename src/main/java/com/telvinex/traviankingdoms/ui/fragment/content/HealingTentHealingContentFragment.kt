/*
 * Shows the wounded troops of one healing tent as a grid, lets the player select a unit, open its
 * info popup, convert resources for the healing cost, and heal. Loader callbacks and a
 * recruit-list request feed the view model, which exposes state, event and navigation flows;
 * renderState turns each state into list items, the card overlay and popups, while event emissions
 * become heal requests. The building must be read from the arguments in onCreate before
 * onCreateView builds the view model from its village and location ids. Model and storage
 * listeners live only between onStart and onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.PalaceCardType
import com.telvinex.traviankingdoms.card.type.ResidenceCardType
import com.telvinex.traviankingdoms.event.PlaygroundEvent
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.npcTrade
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoHealingTentHealingBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.adapter.HealingTentUnitAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.custom.popup.info.UnitPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HealingTentOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.HealUnits
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.Unit.NotResearched
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.Unit.Researched
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.HealingTentHealingViewModelFactory
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ui.calculateColumnCount
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives unit clicks from the adapter through onUnitSelected and village storage changes through
 * onStorageChange, forwarding both to the view model.
 */
class HealingTentHealingContentFragment :
    BaseContentFragment(),
    HealingTentUnitAdapter.Listener,
    VillageStorageWrapper.OnProductionChangeListener {

    companion object

    /**
     * The healing tent building passed in the fragment arguments
     */
    private lateinit var building: Building

    /**
     * Assigned in initViewModel during onCreateView, which the fragment lifecycle runs before
     * onStart registers the listeners that call into it.
     */
    private lateinit var viewModel: IHealingTentHealingViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView; the view getters below read it through
     * requireBinding, so they throw IllegalStateException when called while no view exists.
     */
    private var binding: FrCoHealingTentHealingBinding? = null

    private val healAllButton: Button
        get() = requireBinding.healAllButton

    private val loadingBar: ProgressBar
        get() = requireBinding.loadingProgressBar

    private val troopsRecycler: RecyclerView
        get() = requireBinding.troopsRecyclerView

    private val requireBinding: FrCoHealingTentHealingBinding
        get() = checkNotNull(binding)

    private lateinit var adapter: HealingTentUnitAdapter

    private var overlayFragment: HealingTentOverlayFragment? = null

    private var unitPopup: UnitPopup? = null

    private var paymentPopup: PaymentPopup? = null

    /**
     * Routes the three registered model types to the view model, taking only the first cached
     * item. An empty troops or queue list is passed on as LoadableModel.None, while an empty
     * village list is ignored so the view model keeps its last village. Other model types are
     * ignored.
     */
    private val modelDataListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.CURRENT_TROOPS_WOUNDED) {
                val troops = if (data.isNullOrEmpty()) {
                    LoadableModel.None
                } else {
                    // The cast throws ClassCastException if the loader delivers a different model
                    // type for this key.
                    LoadableModel.Model(data.first() as Troops)
                }

                viewModel.setTroops(troops)
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS) {
                val unitQueue = if (data.isNullOrEmpty()) {
                    LoadableModel.None
                } else {
                    LoadableModel.Model(data.first() as UnitQueue)
                }

                viewModel.setUnitQueue(unitQueue)
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (data.isNullOrEmpty()) return
                viewModel.setVillage(data.first() as Village)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives IllegalStateException below, while a value of the wrong type, for
        // example a String, gives ClassCastException here.
        val argument = requireArguments().get("extra_building")
        if (argument != null && argument !is Building) {
            throw ClassCastException(
                "Argument with key extra_building is not of type " + Building::class.simpleName
            )
        }
        building = argument as? Building
            ?: throw IllegalStateException("extra_building must be given as argument!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // initViews must run before initViewModel, because rendering a loaded state submits items
        // to the adapter created there.
        binding = FrCoHealingTentHealingBinding.inflate(inflater, container, false)

        initViews()
        initViewModel()
        initOverlayFragment()

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Popups are dismissed while the view still exists, before the binding is released.
        dismissPopups()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Registered on every start and removed again in onStop, so the view model only receives
        // model updates while the fragment is started.
        TravianLoaderManager.instance.registerListenerForList(listOf(
            TravianLoaderManager.ModelType.CURRENT_TROOPS_WOUNDED,
            TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS,
            TravianLoaderManager.ModelType.CURRENT_VILLAGE
        ), modelDataListener)

        // Re-requested on every start; only the onResponse callback is overridden, so only
        // successful responses reach the view model.
        TravianController.getBuildingController()
            .getRecruitList(building.villageId, building.locationId)
            .executeAsync(object :
                SimpleRequestListener<GetRecruitListResponse>() {
                override fun onResponse(response: GetRecruitListResponse) {
                    viewModel.setRecruitList(response)
                }
            })

        VillageStorageWrapper.getInstance().addOnStorageChangeListener(this)
    }

    override fun onStop() {
        super.onStop()

        TravianLoaderManager.instance.unregisterAllModels(modelDataListener)

        VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this)
    }

    /**
     * Asks the server to re-check unit production for this village; no listener is passed, so the
     * result is not handled here.
     */
    override fun onHealingCompleted() {
        TravianController.getVillageController()
            .checkUnitProduction(building.villageId)
            .executeAsync(null)
    }

    private fun initViewModel() {
        val factory = HealingTentHealingViewModelFactory(
            building.villageId, building.locationId
        )
        // The provider scopes the view model to the fragment, so an existing instance survives
        // view recreation and the factory is used only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(HealingTentHealingViewModel::class.java)

        // Each collection suspends, so state, events and navigation are each collected in their
        // own coroutine tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) { renderState(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.events) { healUnits(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.navigation) { navigate(it) }
        }
    }

    /**
     * The residence card opens for the village's residence, or its palace if it has none. The map
     * opens centred on the current village.
     */
    private fun navigate(navigation: IHealingTentHealingViewModel.Navigation) {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        val activity = requireActivity() as AbstractPlaygroundActivity
        when (navigation) {
            IHealingTentHealingViewModel.Navigation.ToResidenceContent -> {
                val residence = VillageModelHelper.getBuilding(Building.BuildingType.RESIDENCE)
                val palace = VillageModelHelper.getBuilding(Building.BuildingType.PALACE)
                // When the village has neither a residence nor a palace, this navigation does
                // nothing.
                if (residence != null) {
                    ResidenceCardType(residence).bindActivity(activity)
                } else if (palace != null) {
                    PalaceCardType(palace).bindActivity(activity)
                }
            }
            IHealingTentHealingViewModel.Navigation.ToMapForUnitMovement -> {
                // If the activity has no map fragment yet, the initial location is skipped but the
                // map is still requested through the event bus.
                activity.mapViewFragment?.setInitialLocation(id2Coord(VillageModelHelper.getCurrentVillageId()))
                EventBusManager.eventBus.post(PlaygroundEvent(PlaygroundEvent.types.SHOW_MAP, null))
            }
        }
    }

    private fun initViews() {
        adapter = HealingTentUnitAdapter(
            requireContext(),
            this
        )

        // No layout manager is set here; recyclerViewLayoutListener installs the grid once the
        // list has a measured width.
        troopsRecycler.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(getListDividerDecoration(context))
            viewTreeObserver.addOnGlobalLayoutListener(recyclerViewLayoutListener)
            adapter = this@HealingTentHealingContentFragment.adapter
        }

        healAllButton.apply {
            setOnClickListener {
                // Uses the fragment's lifecycle scope rather than the view's, like the other click
                // and dismiss handlers in this class.
                lifecycleScope.launch { viewModel.onHealAllButtonClicked() }
            }
            // Visibility is decided once, at view creation, from TravianConstants.isVersionAtLeast(0,
            // 104).
            visibility = if (TravianConstants.isVersionAtLeast(0, 104)) View.VISIBLE else View.GONE
        }
    }

    private fun healUnits(units: HealUnits) {
        // Runs the blocking execute call on the IO dispatcher inside the fragment's lifecycle
        // scope; the response is not inspected here.
        lifecycleScope.launch(Dispatchers.IO) {
            TravianController.getBuildingController()
                .healUnits(units.villageId, units.locationId, units.troops)
                .execute()
        }
    }

    /**
     * The payment popup is always dismissed; the info popup is dismissed only when hideInfoPopup
     * is true, which is the default.
     */
    private fun dismissPopups(hideInfoPopup: Boolean = true) {
        paymentPopup?.dismiss()
        paymentPopup = null

        if (hideInfoPopup) {
            unitPopup?.dismiss()
            unitPopup = null
        }
    }

    /**
     * Used by loading and default loaded states, so leaving troop selection also closes every
     * popup.
     */
    private fun hideOverlay() {
        cardFragment.setShowOverlay(false)
        dismissPopups(true)
    }

    private fun initOverlayFragment() {
        overlayFragment = HealingTentOverlayFragment().also {
            this.setOverlayFragment(it)
        }
    }

    private fun renderState(state: IHealingTentHealingViewModel.State) {
        // The when covers each listed State subtype, so renderState maps each state to one render
        // path.
        when (state) {
            State.Loading -> renderLoading()
            is State.Loaded.Default -> renderLoadedDefault(state)
            is State.Loaded.ShowingTroops.Default -> renderShowingTroopsDefault(state)
            is State.Loaded.ShowingTroops.ShowingConvertDialog -> renderShowingConvertDialog(state)
            is State.Loaded.ShowingTroops.ShowingInfo -> renderShowingInfo(state)
        }
    }

    private fun renderLoaded(state: State.Loaded) {
        loadingBar.visibility = View.GONE
        troopsRecycler.visibility = View.VISIBLE

        val units = state.units.map {
            // Only units shown while troops are selected can be marked; for example, with unitId 3
            // only the unit whose unitType is 3 is selected, and in the default loaded state none
            // is.
            val isSelected = state is State.Loaded.ShowingTroops &&
                it.unitType == state.unitId
            when (it) {
                is NotResearched -> HealingTentUnitAdapter.Unit.NotResearched(it, isSelected)
                is Researched -> HealingTentUnitAdapter.Unit.Researched(it, isSelected)
            }
        }

        adapter.submitList(units)

        // The enabled flag comes from the view model; whether the button is visible at all was
        // fixed in initViews.
        healAllButton.isEnabled = state.healAllButtonEnabled
    }

    private fun renderLoadedDefault(state: State.Loaded.Default) {
        renderLoaded(state)
        hideOverlay()
    }

    private fun renderLoading() {
        loadingBar.visibility = View.VISIBLE
        troopsRecycler.visibility = View.GONE
        hideOverlay()
    }

    private fun renderShowingTroopsDefault(state: State.Loaded.ShowingTroops.Default) {
        renderShowingTroops(state)
        dismissPopups()
    }

    /**
     * Each render of this state rebuilds the payment popup, dismissing any previous payment popup
     * and the info popup first.
     */
    private fun renderShowingConvertDialog(state: State.Loaded.ShowingTroops.ShowingConvertDialog) {
        renderShowingTroops(state)
        dismissPopups(true)

        val resourceSwapState = ResourceSwapHelper.getResourceSwapStateDefault(
            state.village, state.costs
        )

        paymentPopup = PaymentPopupFactory.createResourceSwapPopup(
            requireActivity() as AbstractPlaygroundActivity,
            resourceSwapState,
            requireView()
        ) {
            // Runs when the player confirms the swap. Without a current storage for the village no
            // trade is sent.
            val currentStorage = VillageStorageWrapper.getCurrentStorage(state.village)

            if (currentStorage != null) {
                // Redistributes the current storage to cover the costs, using an empty Resources
                // as capacity when the village has none, and sends the result as an NPC trade
                // without handling the response.
                val resources = currentStorage.distribute(
                    state.village.storageCapacity ?: Resources(),
                    state.costs, state.village.production, null
                )

                TravianController.getPremiumFeatureController()
                    .npcTrade(state.village.villageId, resources)
                    .executeAsync(null)
            }
        }.apply {
            // Any dismissal of the payment popup, whether or not a trade was booked, closes the
            // convert dialog in the view model.
            setOnDismissedListener {
                lifecycleScope.launch { viewModel.closeConvertDialog() }
            }
        }
    }

    /**
     * Keeps an open info popup and only dismisses the payment popup.
     */
    private fun renderShowingInfo(state: State.Loaded.ShowingTroops.ShowingInfo) {
        renderShowingTroops(state)
        dismissPopups(false)

        // A popup is created and shown only when none is open, so a repeated ShowingInfo state,
        // even for another unit, leaves the existing popup in place.
        if (unitPopup == null) {
            unitPopup = UnitPopup(
                state.unitId,
                state.unitCarryCapacity,
                requireView()
            ).apply {
                // Closing the popup by any means reports back to the view model, which is expected
                // to leave the info state.
                setOnDismissedListener {
                    lifecycleScope.launch { viewModel.closeInfo() }
                }
            }.also {
                it.showWithAnimation()
            }
        }
    }

    private fun renderShowingTroops(state: State.Loaded.ShowingTroops) {
        renderLoaded(state)
        // Every troop-selection state shows the card overlay; loading and default loaded states
        // hide it again through hideOverlay.
        setShowOverlay(true)
    }

    override fun onUnitSelected(unitType: Int) {
        // Only the unit type is forwarded; selection and popups follow from the state the view
        // model emits next.
        lifecycleScope.launch { viewModel.onUnitClicked(unitType) }
    }

    override fun onStorageChange(villageResources: Resources) {
        // The new resources are not passed on; the view model is only told to refresh its storage.
        viewModel.updateStorage()
    }

    /**
     * Defers creating the grid until the list has a real width, because the column count depends
     * on the available space.
     */
    private val recyclerViewLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var gridInitialized = false

        override fun onGlobalLayout() {
            // Runs on every layout pass until the grid is set up. It returns early once the
            // binding is cleared by onDestroyView, while the list has no measured width yet, or
            // after the first successful pass on the current list.
            if (binding == null || troopsRecycler.width <= 0 ||
                (gridInitialized && troopsRecycler.layoutManager != null)) return
            // Marks the grid as set up so a pass that still runs before removal returns early.
            gridInitialized = true

            val mealsRecyclerView = troopsRecycler
            val listener = this

            mealsRecyclerView.apply {
                // Removes itself so the grid is built once per view; a recreated view registers
                // the listener again in initViews.
                viewTreeObserver.removeOnGlobalLayoutListener(listener)

                // The grid item size and gap come from dimension resources; a result below one,
                // such as 0 on a very narrow list, is raised to one column, since
                // GridLayoutManager rejects a span count under one.
                val columns = calculateColumnCount(
                    resources.getDimensionPixelOffset(R.dimen.grid_item_size),
                    resources.getDimensionPixelOffset(R.dimen.grid_item_gap)
                )
                layoutManager = GridLayoutManager(requireContext(), columns.coerceAtLeast(1))
            }
        }
    }
}
