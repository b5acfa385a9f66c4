/*
 * Maps a village that has fireworks onto its card layout. Both buttons follow the village's own
 * canUse checks while it has room, and once it is full the buttons are hidden and the full label
 * shows instead. Two guidelines mark fill levels as fractions of max, one for super fireworks
 * alone and one for the combined total, so the two bars stack.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.CcFireworksVillageBinding
import com.telvinex.traviankingdoms.databinding.FrCoFireFireworksBinding
import com.telvinex.traviankingdoms.event.PlaygroundEvent
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.responses.hero.DistributeFireworksResponse
import com.telvinex.traviankingdoms.model.responses.village.GetPreparedFireworksResponse
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.FireworksVillagesAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.custom.popup.DistributeFireworksConfirmationPopup
import com.telvinex.traviankingdoms.ui.custom.widget.HeightJustifyingRecyclerView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.FireFireworksOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.helper.OpenMapCellDetailCardHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.FireFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.FireFireworksViewModelFactory
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.getLocalizedError
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

// Fills the village card: buttons, fill guidelines and the amount label.
fun CcFireworksVillageBinding.applyVillageState(village: IFireFireworksViewModel.FireworksVillage.HasFireworks) {
    fireworksVillageFireworksButton.isEnabled = village.isFireworksButtonEnabled
    fireworksVillageSuperFireworksButton.isEnabled = village.isSuperFireworksButtonEnabled

    // INVISIBLE rather than GONE keeps the buttons' space, so the card layout does not shift when
    // the village fills.
    fireworksVillageFireworksButton.visibility = if (village.isFull) View.INVISIBLE else View.VISIBLE
    fireworksVillageSuperFireworksButton.visibility = if (village.isFull) View.INVISIBLE else View.VISIBLE

    fullLabel.visibility = if (village.isFull) View.VISIBLE else View.GONE

    val fireworksAmount = village.fireworks + village.superFireworks

    // Converting to Float makes the division fractional; with 20 super, 30 regular and max 100,
    // the guidelines sit at 0.2 and 0.5 and the label reads 50 of 100.
    fireworksVillageSuperFireworksGuideline.setGuidelinePercent(village.superFireworks.toFloat().div(village.max))
    fireworksVillageFireworksGuideline.setGuidelinePercent(fireworksAmount.toFloat().div(village.max))
    fireworksVillageAmount.text = Loca.getString(
        R.string.CC_village_left_to_be_filled_kt,
        "amount", fireworksAmount, "max", village.max
    )
}

/*
 * Shows the player's fireworks and super-fireworks stocks, a countdown, an "all villages" row and
 * a per-village list, all redrawn from the states that a FireFireworksViewModel emits. The view
 * model also emits request events; this fragment turns them into calls on TravianController (use
 * item, distribute, prepared fireworks, change settings) and reports each result back through the
 * matching view model callback. Loader data (settings, hero items) and GlobalTick ticks are passed
 * into the view model while the fragment is started. Order matters: onCreate makes the
 * LoaderManager, and onCreateView inflates the binding and fetches globalTick before the view
 * model collectors and the views are set up. onStart registers the listeners and onStop removes
 * them.
 */
/**
 * Acts as the adapter's listener, so clicks on village rows come back here and are sent on to the
 * map, the detail card helper or the view model.
 */
class FireFireworksContentFragment :
    BaseContentFragment(),
    FireworksVillagesAdapter.Listener{

    /**
     * Set in onCreateView and cleared in onDestroyView; every view accessor below goes through
     * getBinding, so it may only be read between those two calls.
     */
    private var binding: FrCoFireFireworksBinding? = null
    /**
     * Taken from the hosting activity in onCreateView and passed to each countdown that applyState
     * starts.
     */
    private lateinit var globalTick: GlobalTick
    internal lateinit var viewModel: IFireFireworksViewModel
    private var overlayFragment: FireFireworksOverlayFragment? = null
    /**
     * The most recently shown popup, which is dismissed at the start of every applyState.
     */
    private var confirmationPopup: DistributeFireworksConfirmationPopup? = null
    /**
     * Exists only after a village click, until the helper's completion callback clears it; onStart
     * and onStop are forwarded to it while it is set.
     */
    private var mapCellDetailHelper: OpenMapCellDetailCardHelper? = null
    private lateinit var lManager: LoaderManager

    /**
     * Created together with the fragment rather than the view, so the same adapter is attached
     * again to each new RecyclerView in initViews.
     */
    private val adapter = FireworksVillagesAdapter(this)

    /**
     * Each of these getters looks the view up through the current binding on every read, so none
     * of them may be read after onDestroyView.
     */
    private val fireworksCountView: TextView
        get() = getBinding().availableFireworksCount

    private val superFireworksCountView: TextView
        get() = getBinding().superFireworksCount

    private val upgradeButton: Button
        get() = getBinding().upgradeFireworksButton

    private val contentScrollView: ScrollView
        get() = getBinding().contentScrollView

    private val upgradeProgressBar: ProgressBar
        get() = getBinding().loadingProgressBar

    private val allVillagesBinding: CcFireworksVillageBinding
        get() = getBinding().allVillages

    private val startCountdownView: CountdownTextView
        get() = getBinding().fireworksStartTextView

    private val villagesRecyclerView: HeightJustifyingRecyclerView
        get() = getBinding().fireworksVillages

    /**
     * Kept in a field so the exact instance added in onStart is the one removed in onStop; each
     * tick launches a coroutine to call the view model.
     */
    private val tickListener = GlobalTick.OnTickListener{
        lifecycleScope.launch {
            viewModel.onGlobalTick()
        }
    }

    /**
     * SETTINGS uses only the first element, and a null or empty list is ignored. HERO_ITEMS keeps
     * only HeroItem entries, ignores null and still forwards an empty list. All other model types
     * are ignored.
     */
    private val dataLoaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            when (modelType) {
                TravianLoaderManager.ModelType.SETTINGS -> {
                    if (data?.isNotEmpty() == true) {
                        val settings = data.first() as Settings
                        viewModel.applySettings(settings)
                    }
                }
                TravianLoaderManager.ModelType.HERO_ITEMS -> {
                    if (data != null) {
                        val heroItems = TravianLoaderManager.filterModels(data, HeroItem::class.java)
                        viewModel.updateHeroItems(heroItems)
                    }
                }
            }
        }
    }

    /**
     * The !! throws a NullPointerException when this is called before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): FrCoFireFireworksBinding = binding!!

    /**
     * The map is centred only when the activity is an AbstractPlaygroundActivity that returns a
     * map fragment, but the SHOW_MAP event is posted in every case.
     */
    override fun onCoordinatesClick(coordinates: Coordinates)
    {
        val activity = requireActivity() as? AbstractPlaygroundActivity
        val mapViewFragment = activity?.getMapViewFragment()
        mapViewFragment?.setInitialLocation(coordinates)
        EventBusManager.eventBus.post(PlaygroundEvent(PlaygroundEvent.types.SHOW_MAP, null))
    }

    /**
     * An upgrade fragment that already exists in the same fragment manager is reused. Otherwise
     * the TabbedContentFragment parent is asked to select that tab by class, and any other kind of
     * parent ends in an IllegalStateException.
     */
    private fun showUpgradeFragment() {
        val fragment = findUpgradeFragment()
        if (fragment != null) {
            switchToFragment(fragment)
        } else {
            (parentFragment as? TabbedContentFragment)?.let { parentFragment ->
                parentFragment.selectFragmentByClass(UpgradeFireworksContentFragment::class.java)
            } ?: run {
                throw IllegalStateException("This fragment should be in a tabbed card fragment!")
            }
        }
    }

    /**
     * The popup is anchored on the fragment's root view. Both callbacks pass on the checkbox
     * state, each in its own coroutine. The popup is stored so the next state change dismisses it.
     */
    private fun showDistributeConfirmationPopup(fireworksType: IFireFireworksViewModel.FireworksType) {
        val popup = DistributeFireworksConfirmationPopup(
            requireView(),
            fireworksType,
            object : DistributeFireworksConfirmationPopup.Listener {
                override fun onOkClicked(checkboxTicked: Boolean) {
                    lifecycleScope.launch {
                        viewModel.onFireworksDistributionConfirmed(checkboxTicked)
                    }
                }

                override fun onCancelClicked(checkboxTicked: Boolean) {
                    lifecycleScope.launch {
                        viewModel.onFireworksDistributionCancelled(checkboxTicked)
                    }
                }
            }
        )
        popup.showWithAnimation()
        confirmationPopup = popup
    }

    /**
     * Rebuilds the whole screen from one state: overlay flag, popup, visibility, countdown, counts
     * and village rows. A state that is neither Loading nor Loaded hides both the progress bar and
     * the content.
     */
    internal fun applyState(state: IFireFireworksViewModel.State) {
        setShowOverlay(state is IFireFireworksViewModel.State.Loaded.NotNightTruce.ShowingFireworksAmountOverlay)

        // Closing the old popup first means a state that repeats the confirmation step shows a new
        // popup instead of stacking a second one.
        confirmationPopup?.dismiss()

        upgradeProgressBar.isVisible = state is IFireFireworksViewModel.State.Loading
        contentScrollView.isVisible = state is IFireFireworksViewModel.State.Loaded

        // The countdown is stopped before any restart, so only one countdown ever runs, and a
        // state that is not Loaded leaves it stopped.
        startCountdownView.stopCountdown()
        if (state is IFireFireworksViewModel.State.Loaded) {
            fireworksCountView.text = TravianNumberFormat.Format_4.format(state.fireworks)
            superFireworksCountView.text = TravianNumberFormat.Format_4.format(state.superFireworks)

            // NightTruce counts down to endTime with the "starts in" text, and NotNightTruce
            // counts down to startTime with the "available in" text; any other Loaded subtype
            // starts no countdown.
            when (state) {
                is IFireFireworksViewModel.State.Loaded.NightTruce -> {
                    startCountdownView.startResourceCountdown(
                        R.string.cc_dist_fireworks_starts_in,
                        "endTime",
                        state.nightTruceEnd,
                        globalTick
                    )
                }
                is IFireFireworksViewModel.State.Loaded.NotNightTruce -> {
                    startCountdownView.startResourceCountdown(
                        R.string.cc_dist_fireworks_available_in,
                        "startTime",
                        state.nightTruceStart,
                        globalTick
                    )
                }
            }

            // The "all villages" row uses the same row binding as the list items, so it is filled
            // by the same applyVillageState.
            allVillagesBinding.applyVillageState(state.allVillages)
            adapter.submitList(state.villages)
        }

        // Runs after the counts and rows are filled, so the popup opens over an up-to-date screen.
        if (state is IFireFireworksViewModel.State.Loaded.NotNightTruce.ShowingDistributeConfirmationDialog) {
            showDistributeConfirmationPopup(state.fireworksType)
        }
    }

    /**
     * The view model comes from a ViewModelProvider scoped to this fragment. One state collector
     * and four event collectors are then launched on lifecycleScope, each routing its values to
     * one handler below.
     */
    private fun initViewModel() {
        val factory = FireFireworksViewModelFactory()
        viewModel = ViewModelProvider(this, factory).get(FireFireworksViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launch {
            this@FireFireworksContentFragment.collectWhileStarted(viewModel.state) { state ->
                applyState(state)
            }
        }

        // Suspends in executeAddFireworks until the use-item request finishes, then reports
        // success or failure for that village.
        viewLifecycleOwner.lifecycleScope.launch {
            this@FireFireworksContentFragment.collectWhileStarted(viewModel.addFireworksEvents) { addFireworks ->
                executeAddFireworks(addFireworks)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@FireFireworksContentFragment.collectWhileStarted(viewModel.distributeFireworksEvents) { itemType ->
                distributeFireworks(itemType.itemType)
            }
        }

        // The village id may be null, and loadPreparedFireworks reports failures only when it is
        // not.
        viewLifecycleOwner.lifecycleScope.launch {
            this@FireFireworksContentFragment.collectWhileStarted(viewModel.preparedFireworksRequests) { villageId ->
                loadPreparedFireworks(villageId.villageId)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@FireFireworksContentFragment.collectWhileStarted(viewModel.settingsChangeEvents) { setting ->
                changeSettings(setting)
            }
        }
    }

    /**
     * Wires the upgrade button, the village list and the fixed "all villages" row; it is called
     * from onCreateView after initViewModel.
     */
    private fun initViews() {
        upgradeButton.setOnClickListener {
            showUpgradeFragment()
        }
        with(villagesRecyclerView) {
            adapter = this@FireFireworksContentFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
        }
        // The fixed row reuses the village row layout with its own title, and its spacer and
        // reputation group are hidden.
        with(allVillagesBinding) {
            allInOneFireworksTypeName.setText(R.string.cc_dist_fireworks_all_villages)
            space.visibility = View.GONE
            // setCompoundDrawablesWithIntrinsicBounds takes absolute left and right slots, so the
            // order is mirrored for RTL: set-max on the left and the fireworks icon on the right
            // in LTR, and the reverse in RTL.
            if (DeviceUtil.isLayoutRTL(requireContext())) {
                amountTooltip.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_fireworks,
                    0,
                    R.drawable.ic_set_max,
                    0
                )
                superAmountTooltip.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_super_fireworks,
                    0,
                    R.drawable.ic_set_max,
                    0
                )
            } else {
                amountTooltip.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_set_max,
                    0,
                    R.drawable.ic_fireworks,
                    0
                )
                superAmountTooltip.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_set_max,
                    0,
                    R.drawable.ic_super_fireworks,
                    0
                )
            }
            // The "all villages" row passes 0 as the village id, while list rows pass their own id
            // through onFireworksClick.
            amountTooltip.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.requestFireworks(0, IFireFireworksViewModel.FireworksType.FIREWORKS)
                }
            }
            superAmountTooltip.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.requestFireworks(0, IFireFireworksViewModel.FireworksType.SUPER_FIREWORKS)
                }
            }
            groupReputation.visibility = View.GONE
            // The row's own buttons distribute the hero's fireworks of their kind over all villages.
            fireworksVillageFireworksButton.setOnClickListener {
                lifecycleScope.launch { useFireworks() }
            }
            fireworksVillageSuperFireworksButton.setOnClickListener {
                lifecycleScope.launch { useSuperFireworks() }
            }
        }
    }

    /**
     * Uses one hero item for a village. Error reports false and Success reports true to the view
     * model, while GlobalError reports nothing.
     */
    internal suspend fun executeAddFireworks(data: IFireFireworksViewModel.AddFireworks) {
        val result = TravianController.getHeroController().useItem(data.fireworksItemId, data.fireworksAmount, data.villageId).execute()
        when (result) {
            is RequestResult.Error -> {
                viewModel.reportFireworksResult(data.villageId, false)
            }
            RequestResult.GlobalError -> {
                // global errors are handled centrally
            }
            is RequestResult.Success -> {
                viewModel.reportFireworksResult(data.villageId, true)
            }
        }
    }

    /**
     * The request's result is not read, and the view model is not notified of the outcome.
     */
    internal suspend fun changeSettings(newSettings: PlayerController.ChangeSettingsNewSettings) {
        TravianController.getPlayerController().changeSettings(newSettings).execute()
    }

    /**
     * Always fetches the full prepared fireworks list and tags the response with the given village
     * id. Both kinds of error are reported only for a non-null id.
     */
    internal fun loadPreparedFireworks(villageId: Int?) {
            TravianController.getVillageController().getPreparedFireworks().executeAsync(object : SimpleRequestListener<List<GetPreparedFireworksResponse>>() {
                override fun onResponse(response: List<GetPreparedFireworksResponse>) {
                    lifecycleScope.launch {
                        onGetPreparedFireworksResponse(villageId, response)
                    }
                }

                override fun onErrorResponse(errors: List<ResponseError>) {
                    if (villageId != null)
                    {
                        lifecycleScope.launch {
                            onGetPreparedFireworksError(villageId)
                        }
                    }
                }

                override fun onGlobalErrorResponse() {
                    if (villageId != null)
                    {
                        lifecycleScope.launch {
                            onGetPreparedFireworksGlobalError(villageId)
                        }
                    }
                }
            })
    }

    /**
     * Returns the first UpgradeFireworksContentFragment in the parent fragment manager, or null if
     * there is none.
     */
    private fun findUpgradeFragment(): UpgradeFireworksContentFragment? {
        parentFragmentManager.fragments.forEach { fragment ->
            if (fragment is UpgradeFireworksContentFragment) return fragment
        }
        return null
    }

    /**
     * A new overlay is made for each view creation and registered with the base class; applyState
     * then toggles it through setShowOverlay.
     */
    private fun createOverlayFragment() {
        overlayFragment = FireFireworksOverlayFragment()
        overlayFragment?.let { fragment ->
            setOverlayFragment(fragment)
        }
    }

    /**
     * Both error paths call the same failure callback, so the view model cannot tell a request
     * error from a global one.
     */
    internal fun distributeFireworks(itemType: Int) {
        TravianController.getHeroController().distributeFireworks(itemType).executeAsync(object : SimpleRequestListener<List<DistributeFireworksResponse>>() {
            override fun onResponse(response: List<DistributeFireworksResponse>) {
                lifecycleScope.launch {
                    onDistributeFireworksResponse(response)
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                lifecycleScope.launch {
                    onDistributeFireworksError()
                }
            }

            override fun onGlobalErrorResponse() {
                lifecycleScope.launch {
                    onDistributeFireworksGlobalError()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment and handed to each OpenMapCellDetailCardHelper built on a
        // village click.
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container.
        binding = FrCoFireFireworksBinding.inflate(inflater, container, false)

        // The cast throws a ClassCastException if the host is not an AbstractTravianActivity. This
        // runs before initViewModel so globalTick is set when applyState passes it to a countdown.
        globalTick = (activity as AbstractTravianActivity).globalTick

        initViewModel()
        initViews()
        createOverlayFragment()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here means later view accessor calls fail fast through getBinding.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Registers the loader listener for hero items and settings, and results arrive in
        // dataLoaderListener; onStop unregisters it.
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(
                TravianLoaderManager.ModelType.HERO_ITEMS,
                TravianLoaderManager.ModelType.SETTINGS
            ),
            dataLoaderListener
        )

        globalTick.addWeakRefOnTickListener(tickListener)

        // The start-up fetch passes a null village id, and an error response is only logged, so
        // the view model hears nothing on failure here.
        TravianController.getVillageController().getPreparedFireworks().executeAsync(object : SimpleRequestListener<List<GetPreparedFireworksResponse>>() {
            override fun onResponse(response: List<GetPreparedFireworksResponse>) {
                lifecycleScope.launch {
                    onGetPreparedFireworksResponse(null, response)
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                TRLog.e(FireFireworksContentFragment::class.java, "Failed to get prepared fireworks: ${errors.joinToString("; ") { it.getLocalizedError() ?: "" }}")
            }
        })

        mapCellDetailHelper?.onStart()
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart: the tick listener and loader listener are removed and the helper is
        // stopped.
        globalTick.removeWeakRefOnTickListener(tickListener)
        TravianLoaderManager.instance.unregisterAllModels(dataLoaderListener)

        mapCellDetailHelper?.onStop()
    }

    override fun onVillageClick(villageId: Int, coordinates: Coordinates)
    {
        // A new helper replaces any existing one, and its completion callback clears the field so
        // onStart and onStop stop forwarding to it.
        mapCellDetailHelper = OpenMapCellDetailCardHelper(
            activity as AbstractTravianActivity,
            lManager,
            1,
            villageId,
            coordinates,
            2
        ) {
            mapCellDetailHelper = null
        }
    }

    /**
     * Per-row clicks pass the row's own village id, unlike the "all villages" row, which passes 0.
     */
    override fun onFireworksClick(fireworksType: IFireFireworksViewModel.FireworksType, villageId: Int)
    {
        viewModel.requestFireworks(villageId, fireworksType)
    }
}
