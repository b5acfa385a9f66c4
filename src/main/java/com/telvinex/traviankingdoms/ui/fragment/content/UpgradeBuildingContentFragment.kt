/*
 * Shows an upgrade card for one building and keeps it in step with a view model and a
 * resource-costs overlay. The building arrives in the fragment arguments and seeds the view model.
 * Once the overlay's isStarted() reports true, loaded models flow from the loader listener into the view
 * model. State and event streams from the view model then drive rendering, the instant-completion
 * request, card closing and the overlay. The loader listener is registered in onStart and removed
 * in onStop and onDestroy, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.finishNowBuilding
import com.telvinex.traviankingdoms.databinding.CellBuildingEffectBinding
import com.telvinex.traviankingdoms.databinding.FrCaUpgradeBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Voucher
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.UpgradeCardBuildingQueueElementView
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BuildingUpgradeOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.UpgradeBuildingViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeBuildingViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.UpgradeBuildingViewModelFactory
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpgradeBuildingContentFragment : BaseContentFragment(), VillageStorageWrapper.OnProductionChangeListener {
    /**
     * Set from the arguments in onCreate; it feeds the icon lookup in initViews and the view model
     * factory, so both must run after onCreate.
     */
    private lateinit var initialBuilding: Building
    /**
     * Created in onCreateView and installed as this content's overlay; later code calls it without
     * checks, so it must be assigned before any of those paths run.
     */
    private lateinit var buildingUpgradeOverlayFragment: BuildingUpgradeOverlayFragment

    private lateinit var viewModel: IUpgradeBuildingViewModel

    /**
     * Holds the current payment popup so it can be dismissed before a new one is made or when the
     * state no longer asks for it; it stays null until the first popup is shown.
     */
    private var paymentPopup: PaymentPopup? = null

    /**
     * Nullable so the view tree is not held after onDestroyView; getBinding() asserts it is
     * non-null, so every view getter below is valid only while the view exists.
     */
    private var binding: FrCaUpgradeBinding? = null

    /**
     * Built from the fragment context in onCreate and reused by renderEffects to inflate effect
     * cells.
     */
    private lateinit var lInflater: LayoutInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lInflater = LayoutInflater.from(requireContext())

        val bundle = requireArguments()
        // Throws if the "EXTRA_BUILDING" argument is missing or is not a Building, so callers must
        // always supply it.
        initialBuilding = bundle.getSerializable("EXTRA_BUILDING") as Building
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before initViews, because that method reads views through
        // getBinding().
        binding = FrCaUpgradeBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()

        buildingUpgradeOverlayFragment = BuildingUpgradeOverlayFragment()

        setOverlayFragment(buildingUpgradeOverlayFragment)
        setShowOverlay(true)

        return binding!!.root
    }

    /**
     * Forwards each loaded model type to its own view model method, each in a new lifecycleScope
     * coroutine. Empty or null lists are ignored, so the view model keeps its previous data. For
     * single-model types only the first element is used.
     */
    private val modelDataListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.PLAYER) {
                if (!data.isNullOrEmpty()) {
                    val player = data[0] as Player
                    lifecycleScope.launch {
                        viewModel.setPlayer(player)
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
                if (!data.isNullOrEmpty()) {
                    val buildingQueue = data[0] as BuildingQueue
                    lifecycleScope.launch {
                        viewModel.setBuildingQueue(buildingQueue)
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL) {
                if (!data.isNullOrEmpty()) {
                    // filterModels keeps only Building entries, so the whole list, not just the
                    // first element, reaches J0.
                    val buildings = TravianLoaderManager.filterModels(data, Building::class.java)
                    lifecycleScope.launch {
                        viewModel.onBuildingsUpdated(buildings)
                    }
                }
            } else if (modelType === TravianLoaderManager.ModelType.VOUCHER) {
                if (!data.isNullOrEmpty()) {
                    val voucher = data[0] as Voucher
                    lifecycleScope.launch {
                        viewModel.setVoucher(voucher)
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        val viewModelFactory = UpgradeBuildingViewModelFactory(initialBuilding)
        // ViewModelProvider returns the same instance for this fragment across view recreation, so
        // the factory and initialBuilding only matter the first time it is created.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory,
        ).get(UpgradeBuildingViewModel::class.java) as IUpgradeBuildingViewModel

        // Each stream gets its own coroutine, so a collection that never finishes does not block
        // the others.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) {
                renderState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.finishBuildingNowEvents) {
                finishBuildingNow(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.noBuildingEvents) {
                cardFragment.closeCard()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.buildingModelFlow) {
                // Only LoadableModel.Model values reach the overlay; any other LoadableModel case
                // is ignored here.
                if (it is LoadableModel.Model<*>) {
                    buildingUpgradeOverlayFragment.setBuilding(
                        it.model as Building,
                    )
                }
            }
        }
    }

    private fun initViews() {
        val context: Context = requireContext()

        // The lookup uses the building's type, the player's tribe and its level. A result of 0
        // means no drawable was found, and the image view then keeps its layout default.
        val iconId = TravianDrawableFactory.getBuildingIconDrawableId(
            context,
            initialBuilding.buildingType.type,
            PlayerHelper.getTribeId(),
            initialBuilding.lvl,
        )
        if (iconId != 0) {
            getBinding().blurBackground.setImageResource(iconId)
        }

        // A tap only notifies the view model through onInstantUpgradeClicked. Any popup or request that follows comes
        // back through the state and finishBuildingNowEvents streams.
        getInstantCompletionButton().setOnClickListener {
            lifecycleScope.launch {
                viewModel.onInstantUpgradeClicked()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also unregistered here in case the fragment is destroyed without passing onStop after
        // loading began.
        TravianLoaderManager.instance.unregisterAllModels(modelDataListener)
    }

    override fun onResumeFragment() {
        super.onResumeFragment()
        // Shows the overlay again whenever the card content resumes.
        setShowOverlay(true)
    }

    override fun onStart() {
        super.onStart()
        // Loading restarts on every start, because onStop removes the listener.
        startDataLoading()
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(modelDataListener)
    }

    /**
     * Storage changes are ignored while the overlay is hidden. No catch-up happens when it
     * reappears until the next change arrives.
     */
    override fun onStorageChange(villageResources: Resources) {
        if (isShowingOverlay) {
            buildingUpgradeOverlayFragment.onStorageChange(villageResources)
        }
    }

    private fun setDescription(description: String?) {
        if (description != null) {
            getDescriptionTextView().visibility = View.VISIBLE
            getDescriptionTextView().text = description
        } else {
            getDescriptionTextView().visibility = View.GONE
        }
    }

    /**
     * Suspends on the IO dispatcher through delayUntil on isStarted(), then checks it again on the main
     * thread. Models are requested only if it still holds when the listener is registered.
     */
    private fun startDataLoading() {
        lifecycleScope.launch(Dispatchers.IO) {
            delayUntil {
                buildingUpgradeOverlayFragment.isStarted()
            }
            withContext(Dispatchers.Main) {
                if (buildingUpgradeOverlayFragment.isStarted()) {
                    TravianLoaderManager.instance.loadModels(
                        arrayOf<TravianLoaderManager.IModelType>(
                            TravianLoaderManager.ModelType.PLAYER,
                            TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING,
                            TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL,
                            TravianLoaderManager.ModelType.VOUCHER,
                        ),
                        modelDataListener,
                    )
                }
            }
        }
    }

    private fun getBinding(): FrCaUpgradeBinding {
        return binding!!
    }

    private fun getDescriptionTextView(): TextView {
        return getBinding().upgradeBuildingDescription
    }

    private fun getUpgradeToLevelTextView(): TextView {
        return getBinding().upgradeToLevelText
    }

    private fun getEffectsContainer(): LinearLayout {
        return getBinding().buildingEffectsContainer
    }

    private fun getInstantCompletionButton(): ImageButton {
        return getBinding().instantCompletionButton
    }

    private fun getInstantCompletionInfoText(): TextView {
        return getBinding().instantCompletionInfoText
    }

    private fun getInstantCompletionLayout(): LinearLayout {
        return getBinding().instantCompletionLayout
    }

    private fun getInstantCompletionWarningText(): TextView {
        return getBinding().instantCompletionWarningText
    }

    private fun getInBuildQueueLayout(): LinearLayout {
        return getBinding().inBuildMainLayout
    }

    private fun getBuildMasterLayout(): LinearLayout {
        return getBinding().buildMasterMainLayout
    }

    private fun getMaxLevelTextView(): TextView {
        return getBinding().maxLevelReachedText
    }

    private fun getDescriptionContainer(): ConstraintContentBoxView {
        return getBinding().upgradeDescriptionContainer
    }

    /**
     * Formats the level with TravianNumberFormat and substitutes it for the "lvl" placeholder of
     * the localized header string.
     */
    private fun setLevelHeader(lvl: Int) {
        getDescriptionContainer().header =
            Loca.getString(
                2131952540,
                "lvl",
                TravianNumberFormat.Format.format(lvl),
            )
    }

    /**
     * Loading clears the dynamic sections; Default renders the popup state and the building.
     */
    private fun renderState(uiState: IUpgradeBuildingViewModel.State) {
        when (uiState) {
            is IUpgradeBuildingViewModel.State.Default -> renderDefaultState(uiState)
            IUpgradeBuildingViewModel.State.Loading -> showLoadingState()
        }
    }

    /**
     * Clears queue rows without requesting a layout pass and hides every state-dependent section.
     * The header and description keep their last values.
     */
    private fun showLoadingState() {
        getInBuildQueueLayout().removeAllViewsInLayout()
        getBuildMasterLayout().removeAllViewsInLayout()

        getInBuildQueueLayout().visibility = View.GONE
        getBuildMasterLayout().visibility = View.GONE
        getInstantCompletionLayout().visibility = View.GONE
        getMaxLevelTextView().visibility = View.GONE
        getUpgradeToLevelTextView().visibility = View.GONE
        getEffectsContainer().visibility = View.GONE
    }

    /**
     * Sends the view model's three values to the premium feature controller and fires the request
     * asynchronously with no callback, so any result must come back through the loaded models.
     */
    private fun finishBuildingNow(data: IUpgradeBuildingViewModel.FinishBuildingNow) {
        TravianController.getPremiumFeatureController()
            .finishNowBuilding(
                data.villageId,
                data.queueType,
                data.price,
            )
            .executeAsync(null)
    }

    /**
     * The popup state is handled before the building, so a Default UI state closes any open popup
     * on every render.
     */
    private fun renderDefaultState(uiState: IUpgradeBuildingViewModel.State.Default) {
        when (val showingFinishInstantPopup = uiState.uiState) {
            IUpgradeBuildingViewModel.UIState.Default -> dismissFinishInstantPopup()
            is IUpgradeBuildingViewModel.UIState.ShowingFinishInstantPopup ->
                showFinishInstantPopup(showingFinishInstantPopup)
        }
        renderBuilding(uiState.building)
    }

    private fun showFinishInstantPopup(
        finishBuildingInstantlyPopupState:
        IUpgradeBuildingViewModel.UIState.ShowingFinishInstantPopup,
    ) {
        // Closes the previous popup first, so repeated render passes with the popup state never
        // stack popups. Its listener is swapped first, so replacing it keeps the popup state.
        paymentPopup?.setOnDismissedListener(replacedPopupDismissed)
        paymentPopup?.dismiss()

        // Assumes the host is an AbstractPlaygroundActivity; any other host makes this cast throw.
        val playgroundActivity = (context as AbstractPlaygroundActivity)
        paymentPopup = PaymentPopupFactory.createFinishNowPopup(
            playgroundActivity,
            getView(),
            finishBuildingInstantlyPopupState.price,
        ) {
            // The popup's confirm callback reports to the view model through finishBuildingInstantly.
            lifecycleScope.launch {
                viewModel.finishBuildingInstantly()
            }
        }.also {
            // Any dismissal, including the one in dismissFinishInstantPopup, reports back through
            // hideFinishInstantPopup.
            it.setOnDismissedListener(finishInstantPopupDismissed)
        }
    }

    /**
     * Held here: the popup keeps its dismiss listener only weakly, so a listener made at the call
     * was collected with the next garbage collection and the popup state never returned to Default
     * (each render opened the popup again).
     */
    private val finishInstantPopupDismissed = AbstractPopup.OnDismissedListener {
        lifecycleScope.launch {
            viewModel.hideFinishInstantPopup()
        }
    }

    /**
     * Held here for the same reason; set on a popup that is being replaced by a new one.
     */
    private val replacedPopupDismissed = AbstractPopup.OnDismissedListener { }

    private fun dismissFinishInstantPopup() {
        paymentPopup?.dismiss()
    }

    private fun renderBuilding(viewState: IUpgradeBuildingViewModel.Building) {
        val currentLevel = viewState.lvl

        setLevelHeader(currentLevel)
        setDescription(viewState.description)

        // MaxLevel both shows the max-level text and is passed to the overlay through setForcedHidden,
        // whichever branch follows.
        val isMaxLevel = viewState is IUpgradeBuildingViewModel.Building.MaxLevel

        getMaxLevelTextView().visibility = if (isMaxLevel) {
            View.VISIBLE
        } else {
            View.GONE
        }

        buildingUpgradeOverlayFragment.setForcedHidden(isMaxLevel)

        // BeingDestructed stops after the header, description and max-level text. Queue, effect
        // and instant-completion views keep whatever the previous render or loading state left.
        when (viewState) {
            is IUpgradeBuildingViewModel.Building.BeingDestructed -> {
                // Nothing more to show while the building is being destructed
            }

            is IUpgradeBuildingViewModel.Building.Default -> {
                renderDefaultBuilding(viewState)
            }

            is IUpgradeBuildingViewModel.Building.MaxLevel -> {
                showMaxLevelOverlay()
            }
        }
    }

    private fun showMaxLevelOverlay() {
        buildingUpgradeOverlayFragment.setCaption(
            Loca.getString(2131953393),
        )
    }

    private fun renderDefaultBuilding(viewState: IUpgradeBuildingViewModel.Building.Default) {
        // When h() is null, the target-level text is hidden instead of showing an empty
        // placeholder.
        val force = viewState.upgradeToLevel

        val upgradeTextView = getUpgradeToLevelTextView()
        if (force != null) {
            upgradeTextView.text = Loca.getString(
                2131957571,
                "lvl",
                viewState.upgradeToLevel,
            )
            upgradeTextView.visibility = View.VISIBLE
        } else {
            upgradeTextView.visibility = View.GONE
        }

        val effectsState = viewState.effects
        renderEffectState(effectsState)

        // The section is shown if either queue is anything other than None. For example, a queued
        // build queue with a None master-builder queue still shows it.
        val instantCompletionLayoutVisible =
            viewState.activeQueueState !is IUpgradeBuildingViewModel.Building.QueueState.None ||
                    viewState.masterQueueState !is IUpgradeBuildingViewModel.Building.QueueState.None
        getInstantCompletionLayout().visibility =
            if (instantCompletionLayoutVisible) View.VISIBLE else View.GONE

        val buildingQueueState = viewState.activeQueueState
        renderQueue(
            getInBuildQueueLayout(),
            buildingQueueState,
            false,
        )

        val masterBuilderQueueState = viewState.masterQueueState
        renderQueue(
            getBuildMasterLayout(),
            masterBuilderQueueState,
            true,
        )

        updateInstantCompletionButton(viewState.instantCompletionButtonState)
        getInstantCompletionWarningText().visibility = if (viewState.showInstantCompletionWarning)
                View.VISIBLE
            else
                View.GONE

        buildingUpgradeOverlayFragment.refreshAvailability()
        buildingUpgradeOverlayFragment.setActionEnabled(viewState.executeButtonEnabled)
    }

    private fun renderQueue(
        view: ViewGroup,
        state: IUpgradeBuildingViewModel.Building.QueueState,
        usesMasterBuilder: Boolean,
    ) {
        // Old rows are removed first, so re-rendering the same queue never duplicates entries.
        view.removeAllViews()
        val visible = state is IUpgradeBuildingViewModel.Building.QueueState.Queued
        view.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            val queuedState = state as
                    IUpgradeBuildingViewModel.Building.QueueState.Queued

            // One element view per queue entry. It is added to the container before updateQueueElement fills it,
            // so a view whose updateQueueElement returns false still stays in the layout.
            queuedState.items.forEach {
                val queueView = UpgradeCardBuildingQueueElementView(getInBuildQueueLayout().context)
                view.addView(queueView)

                val addedElement = queueView.updateQueueElement(
                    it.finishTime,
                    usesMasterBuilder,
                    it.level,
                )
                // Only elements that updateQueueElement reports as added get tick updates. They are registered
                // through a weak reference, so the activity does not keep removed rows alive.
                if (addedElement) {
                    (activity as? AbstractTravianActivity)?.let { activity ->
                        activity.globalTick.addWeakRefOnTickListener(queueView)
                    }
                }
            }
        }
    }

    /**
     * The button and its info text share one visibility; only the Visible state sets the enabled
     * flag and background.
     */
    private fun updateInstantCompletionButton(state: IUpgradeBuildingViewModel.Building.InstantCompletionButtonState) {
        val visible = state is IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible
        getInstantCompletionButton().visibility = if (visible) View.VISIBLE else View.GONE
        getInstantCompletionInfoText().visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            val visibleState = state as
                    IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible
            // Any enabled state other than EnabledWithUpgrade leaves the button visible but not
            // clickable.
            getInstantCompletionButton().isEnabled =
                visibleState.enabledState is IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible.EnabledState.EnabledWithUpgrade
            getInstantCompletionButton().setBackgroundResource(visibleState.backgroundResource)
        }
    }

    private fun renderEffectState(effectsState: IUpgradeBuildingViewModel.Building.EffectState) {
        when (effectsState) {
            IUpgradeBuildingViewModel.Building.EffectState.None -> {
                getEffectsContainer().removeAllViews()
                getEffectsContainer().visibility = View.GONE
            }
            is IUpgradeBuildingViewModel.Building.EffectState.Effects -> renderEffects(
                effectsState,
            )
        }
    }

    private fun renderEffects(
        effectsState:
        IUpgradeBuildingViewModel.Building.EffectState.Effects,
    ) {
        // Clearing first keeps the cell count equal to the current list. For example, three
        // entries always give three cells, even after earlier renders.
        getEffectsContainer().removeAllViews()
        getEffectsContainer().visibility = View.VISIBLE

        // Inflating with attachToParent true adds each cell to the container in list order.
        effectsState.effects.forEach { triplet ->
            val cell = CellBuildingEffectBinding.inflate(
                lInflater,
                getEffectsContainer(),
                true,
            )

            // The first text pair fills the current-level section; None hides that section instead
            // of leaving it empty.
            when (val effectText = triplet.currentTexts) {
                IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None -> {
                    cell.currentEffectGroup.visibility = View.GONE
                }
                is IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.Texts -> {
                    cell.currentEffectGroup.visibility = View.VISIBLE
                    cell.currentEffectLabel.text = effectText.label
                    cell.currentEffectValue.text = effectText.value
                }
            }

            // The second text pair fills the next-level section the same way, so a cell can show
            // either side, both, or neither.
            when (val effectText = triplet.upgradeTexts) {
                IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None -> {
                    cell.upgradeEffectGroup.visibility = View.GONE
                }
                is IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.Texts -> {
                    cell.upgradeEffectGroup.visibility = View.VISIBLE
                    cell.upgradeEffectLabel.text = effectText.label
                    cell.upgradeEffectValue.text = effectText.value
                }
            }
        }
    }
}
