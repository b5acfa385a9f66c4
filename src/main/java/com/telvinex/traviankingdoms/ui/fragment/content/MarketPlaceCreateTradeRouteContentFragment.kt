/*
 * Drives the screen for creating or editing a recurring marketplace trade route from the current
 * village to a chosen target village. The fragment renders and forwards: resource cell taps,
 * recurrence choices, target search and the create button go to a view model built by a factory
 * seeded with the optional route from the arguments, and each view-model flow is collected into
 * one widget. Model loads started in onStart feed the view model the current village, merchants
 * and settings. Target checks and route creation run as async requests whose results go back to
 * the view model. initViewModel needs the schedule adapter and the overlay to exist, so
 * onViewCreated creates both before calling it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoMarketPlaceCreateTradeRouteBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.gen.TradeRoute
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesGridAdapter
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.MarketPlaceCreateTradeRouteResourceOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.bindCurrentMax
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.MarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TradeRouteRequest
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.MarketPlaceCreateTradeRouteViewModelFactory
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

/**
 * Runs as detail content inside a card fragment and closes itself with
 * cardFragment.removeDetailFragment after a successful save or a view-model navigation event, but
 * only while isAttachedToCardFragment is true.
 */
class MarketPlaceCreateTradeRouteContentFragment : BaseContentFragment() {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView, so every accessor below works only while
     * the view exists.
     */
    internal var binding: FrCoMarketPlaceCreateTradeRouteBinding? = null

    /**
     * The route being edited, read from the arguments in onCreate; null means create mode. It
     * picks the button label, the search hint and the first recurrence, and it is handed to the
     * view-model factory.
     */
    private var tradeRoute: TradeRoute? = null

    /**
     * Each loaded model type is forwarded to the view model using only the last element of the
     * list; a null or empty list is ignored.
     */
    private val loaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: IModelType?, models: List<CacheModel>) {
            when (type) {
                ModelType.CURRENT_VILLAGE -> {
                    if (models?.isNotEmpty() == true) {
                        val village = models.last() as Village
                        viewModel.setTargetVillage(village)
                    }
                }

                ModelType.CURRENT_MERCHANTS -> {
                    if (models?.isNotEmpty() == true) {
                        val merchants = models.last() as Merchants
                        viewModel.setMerchants(merchants)
                    }
                }

                // Player data only triggers a new pass over the trader slots, because
                // setupTraderSlots reads slot ownership through PlayerHelper rather than from this
                // list.
                ModelType.PLAYER -> {
                    if (models?.isNotEmpty() == true) {
                        setupTraderSlots()
                    }
                }

                ModelType.SETTINGS -> {
                    if (models?.isNotEmpty() == true) {
                        val settings = models.last() as Settings
                        viewModel.applySettings(settings)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Assigned in initViewModel from onViewCreated; the loader callbacks that use it are only
     * registered in onStart, which runs later.
     */
    internal lateinit var viewModel: IMarketPlaceCreateTradeRouteViewModel
    internal lateinit var traderScheduleAdapter: TradeRoutesGridAdapter
    /**
     * Holds the latest target check so onStop can clean it up; each new checkTarget call
     * overwrites it.
     */
    private var checkTargetRequest: BaseRequest<*>? = null

    /**
     * Created in onViewCreated and given the same ViewModelProvider, so it resolves its view
     * models from this fragment's store.
     */
    private lateinit var overlay: MarketPlaceCreateTradeRouteResourceOverlayFragment

    /**
     * Must run after traderScheduleAdapter and overlay are set, because the provider is passed to
     * the overlay and several collectors call the adapter.
     */
    private fun initViewModel() {
        val factory = MarketPlaceCreateTradeRouteViewModelFactory(
            tradeRoute = tradeRoute
        )
        val viewModelProvider = ViewModelProvider(this, factory)
        overlay.setViewModelProvider(viewModelProvider)

        viewModel = viewModelProvider[MarketPlaceCreateTradeRouteViewModel::class.java]
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        // Each flow gets its own coroutine because collect suspends for as long as the flow emits;
        // collecting two flows in one launch would block the second.
        lifecycleScope.launch {
            viewModel.duration.collect { sendResourcesDuration().setValue(it) }
        }

        lifecycleScope.launch {
            viewModel.resourceAmount.collect { traderScheduleAdapter.setRecurrences(it) }
        }

        lifecycleScope.launch {
            // Each resource cell shows the amount chosen out of its total as one current/max pair:
            // originVillage carries wood, routeStatus clay, targetVillage iron and carryCapacity
            // crop.
            viewModel.originVillage.collect { woodAmount().bindCurrentMax(it) }
        }

        lifecycleScope.launch {
            viewModel.routeStatus.collect { clayAmount().bindCurrentMax(it) }
        }

        lifecycleScope.launch {
            viewModel.targetVillage.collect { ironAmount().bindCurrentMax(it) }
        }

        lifecycleScope.launch {
            viewModel.carryCapacity.collect { cropAmount().bindCurrentMax(it) }
        }

        lifecycleScope.launch {
            viewModel.autocompleteResults.collect { createRouteButton().isEnabled = it }
        }

        lifecycleScope.launch {
            viewModel.recurrences.collect { villageName().setValue(it) }
        }

        lifecycleScope.launch {
            viewModel.routeDetails.collect { resourceSendTotal().bindCurrentMax(it) }
        }

        // Every emitted TradeRouteRequest starts one network request in createRoute.
        lifecycleScope.launch {
            viewModel.events.collect { createRoute(it) }
        }

        lifecycleScope.launch {
            viewModel.distance.collect { tradersAmount().bindCurrentMax(it) }
        }

        lifecycleScope.launch {
            // This flow carries a SelectedResource, which drives cell highlighting and the
            // overlay.
            viewModel.validationMessages.collect { updateSelectedResource(it) }
        }

        lifecycleScope.launch {
            viewModel.travelTime.collect { traderScheduleAdapter.setStates(it) }
        }

        lifecycleScope.launch {
            viewModel.errorText.collect { showError(it) }
        }

        lifecycleScope.launch {
            // The schedule needs the settings' time zone offset, so it shows a loading indicator
            // until they are applied.
            viewModel.availableMerchants.collect {
                requireBinding().scheduleLoadingIndicator.visibility = if (it) View.GONE else View.VISIBLE
            }
        }

        lifecycleScope.launch {
            // Each event is a target village id and name, checked against the server.
            viewModel.navigationEvents.collect { checkTarget(it.villageId, it.villageName) }
        }

        // confirmTradeRoute is called once the lifecycle reaches started and is suspended while it
        // is below that state.
        lifecycleScope.launchWhenStarted {
            viewModel.confirmTradeRoute()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without a bundle; a missing or null
        // entry leaves create mode.
        tradeRoute = requireArguments().getSerializable("extra_trade_route") as TradeRoute?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrCoMarketPlaceCreateTradeRouteBinding.inflate(
            inflater,
            container,
            false
        )

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means any accessor called after the view is gone throws
        // instead of touching a stale view.
        binding = null
    }

    override fun onPauseFragment() {
        super.onPauseFragment()
        // The overlay is hidden whenever the fragment pauses, then the view model is asked to
        // reload its starting data.
        setShowOverlay(false)

        lifecycleScope.launch { viewModel.unselectCurrentResource() }
    }

    override fun onStart() {
        super.onStart()
        // Results for these four model types arrive in loaderListener, possibly more than once
        // while registered.
        TravianLoaderManager.instance.loadModels(
            arrayOf<IModelType>(
                ModelType.CURRENT_VILLAGE,
                ModelType.CURRENT_MERCHANTS,
                ModelType.PLAYER,
                ModelType.SETTINGS
            ),
            loaderListener
        )
    }

    override fun onStop() {
        super.onStop()
        // Unregistering stops loader callbacks after stop, and a pending target check is cleaned
        // up so its listener is not kept.
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        if (null != checkTargetRequest) checkTargetRequest!!.cleanup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchView().setOnAutocompleteSearchListener(searchListener)
        searchView().setNumberSearchVisible(false)
        searchView().setStringSearchHint(Loca.getString(2131956658))
        requireBinding().villageSearchView.playerName.visibility = View.GONE
        // Tapping the search widget opens a dialog limited to village, coordinate and
        // own-player-village searches, sharing searchListener with the inline search.
        searchView().findViewById<View>(R.id.wg_searchview).setOnClickListener {
            val activity = requireActivity()
            val dialog = AutoCompletionDialog(activity, searchListener)
            val flag = AutocompleteSearchView.AutocompleteEnumFlag()
            flag.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE)
            flag.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS)
            flag.add(AutocompleteSearchView.AutoCompleteSearchType.ONLY_PLAYER_VILLAGES)
            dialog.setHeaderText(Loca.getString(2131954942))
            dialog.setFilterFlags(flag)
            dialog.setSearchHint(searchView().searchHint)
            dialog.show()
        }
        requireBinding().sendResourcesContainer.setHeader(2131954950)
        woodAmount().setIconResId(R.drawable.ic_wood)
        clayAmount().setIconResId(R.drawable.ic_clay)
        ironAmount().setIconResId(R.drawable.ic_iron)
        cropAmount().setIconResId(R.drawable.ic_crop)
        // Taps only notify the view model; its SelectedResource emission then updates the
        // highlighted cell and the overlay.
        woodCell().setOnClickListener { lifecycleScope.launch { viewModel.onResourceClicked(SelectedResource.Resource.Wood) } }
        clayCell().setOnClickListener { lifecycleScope.launch { viewModel.onResourceClicked(SelectedResource.Resource.Clay) } }
        ironCell().setOnClickListener { lifecycleScope.launch { viewModel.onResourceClicked(SelectedResource.Resource.Iron) } }
        cropCell().setOnClickListener { lifecycleScope.launch { viewModel.onResourceClicked(SelectedResource.Resource.Crop) } }
        requireBinding().sendSummary.root.background = null
        // Recurrence 1 is the default; edit mode may replace it below.
        recurrenceRadioGroup().check(R.id.MarketplaceSendRecurrence1_radioButton)
        requireBinding().sendSettings.recurrence1Button.text =
            TravianNumberFormat.Format.format(1)
        requireBinding().sendSettings.recurrence2Button.text =
            TravianNumberFormat.Format.format(2)
        requireBinding().sendSettings.recurrence3Button.text =
            TravianNumberFormat.Format.format(3)
        // Created before initViewModel because the recurrences, distance and travel-time
        // collectors call it.
        traderScheduleAdapter = TradeRoutesGridAdapter(requireContext())
        // Grid cells carry their index as an Int tag; a null tag is ignored.
        traderScheduleAdapter.setOnClickListener { v: View ->
            (v.tag as Int?)?.let { tag ->
                lifecycleScope.launch { viewModel.onScheduleButtonClicked(tag) }
            }
        }
        requireBinding().schedule.scheduleGrid.adapter = traderScheduleAdapter
        errorText().visibility = View.GONE
        createRouteButton().setText(2131954961)
        createRouteButton().setOnClickListener {
            lifecycleScope.launch { viewModel.onTradeRouteButtonClicked() }
        }
        // Created before initViewModel, which hands the provider to it.
        overlay = MarketPlaceCreateTradeRouteResourceOverlayFragment()
        setOverlayFragment(overlay)
        // Edit mode relabels the button, shows the destination name as hint and preselects the
        // stored recurrence count; any value outside 1 to 3 falls back to 1.
        if (null != tradeRoute) {
            createRouteButton().setText(2131954940)
            searchView().setStringSearchHint(tradeRoute!!.destVillageName)
            when (tradeRoute!!.recurrences) {
                1 -> recurrenceRadioGroup().check(R.id.MarketplaceSendRecurrence1_radioButton)
                2 -> recurrenceRadioGroup().check(R.id.MarketplaceSendRecurrence2_radioButton)
                3 -> recurrenceRadioGroup().check(R.id.MarketplaceSendRecurrence3_radioButton)
                else -> recurrenceRadioGroup().check(R.id.MarketplaceSendRecurrence1_radioButton)
            }
        }
        initViewModel()
        // Registered after the checks above, so those checks do not call setRecurrences;
        // setupTraderSlots then pushes the current choice once.
        recurrenceRadioGroup().setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            val recurrenceInt = when (checkedId) {
                R.id.MarketplaceSendRecurrence1_radioButton -> 1
                R.id.MarketplaceSendRecurrence2_radioButton -> 2
                R.id.MarketplaceSendRecurrence3_radioButton -> 3
                else -> 1
            }
            viewModel.setRecurrences(recurrenceInt)
        }
        // Also called again when player data loads.
        setupTraderSlots()
    }

    /**
     * Checks the target from the current village; a successful response goes to the view model,
     * while any error passes null so the view model sees the check as failed.
     */
    private fun checkTarget(targetVillageId: Int, targetVillageName: String?) {
        checkTargetRequest?.cleanup()
        checkTargetRequest = TravianController.getTradeController().checkTarget(
            VillageModelHelper.getCurrentVillageId(), targetVillageId, targetVillageName
        ).executeAsync(object : SimpleRequestListener<CheckTargetResponse>() {
            override fun onResponse(model: CheckTargetResponse) {
                viewModel.onTargetChecked(model)
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                viewModel.onTargetChecked(null)
            }
        })
    }

    /**
     * Both branches call createTradeRoute with the same fields; Update also passes the existing
     * route, and both share createRouteListener.
     */
    internal fun createRoute(request: TradeRouteRequest) {
        when (request) {
            is TradeRouteRequest.Create -> {
                TravianController.getTradeController().createTradeRoute(
                    request.sourceVillageId,
                    request.resources,
                    request.destVillageId,
                    request.times,
                    request.recurrences
                ).executeAsync(createRouteListener)
            }

            is TradeRouteRequest.Update -> {
                TravianController.getTradeController().createTradeRoute(
                    request.sourceVillageId,
                    request.resources,
                    request.destVillageId,
                    request.times,
                    request.recurrences,
                    request.tradeRouteId
                ).executeAsync(createRouteListener)
            }
        }
    }

    /**
     * A successful save closes the detail when attached to a card; on error the view model decides
     * the reaction in onTradeRouteRequestFailed.
     */
    private val createRouteListener: BaseRequestListener<Unit> = object : SimpleRequestListener<Unit>() {

        override fun onResponse(model: Unit) {
            if (isAttachedToCardFragment()) {
                cardFragment.removeDetailFragment()
            }
        }

        override fun onErrorResponse(errors: List<ResponseError>) {
            lifecycleScope.launch {
                viewModel.onTradeRouteRequestFailed()
            }
        }
    }

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): FrCoMarketPlaceCreateTradeRouteBinding {
        return binding!!
    }

    /**
     * A null message hides the error cell; any other string is shown in it.
     */
    private fun showError(errorMessage: String?) {
        if (errorMessage == null) {
            errorText().visibility = View.GONE
        } else {
            errorText().setText(errorMessage)
            errorText().visibility = View.VISIBLE
        }
    }

    /**
     * A null result comes from onClear and clears the target in the view model.
     */
    private fun selectSearchResult(searchResult: AutocompleteSearchResult?) {
        searchView().resetSearchFocus()
        viewModel.onSelectedDestVillage(searchResult)
    }

    /**
     * At most one cell is highlighted, the one equal to the given resource, and the overlay stays
     * open unless the value is SelectedResource.None.
     */
    internal fun updateSelectedResource(resource: SelectedResource?) {
        searchView().resetSearchFocus()
        woodCell().isSelected = resource == SelectedResource.Resource.Wood
        clayCell().isSelected = resource == SelectedResource.Resource.Clay
        ironCell().isSelected = resource == SelectedResource.Resource.Iron
        cropCell().isSelected = resource == SelectedResource.Resource.Crop
        setShowOverlay(resource != SelectedResource.None)
    }

    /**
     * Recurrence 1 is always labelled, 2 needs the first extra trader slot and 3 the second. For
     * example, with only the first slot owned, labels 1 and 2 show, 3 is gone and the plus button
     * opens the slot purchase popup.
     */
    private fun setupTraderSlots() {
        val hasFirstSlot = PlayerHelper.hasFirstExtraTraderSlot()
        val hasSecondSlot = PlayerHelper.hasSecondExtraTraderSlot()
        requireBinding().sendSettings.recurrence1Button.visibility = View.VISIBLE
        requireBinding().sendSettings.recurrence2Button.visibility =
            if (hasFirstSlot) View.VISIBLE else View.GONE
        requireBinding().sendSettings.recurrence3Button.visibility =
            if (hasSecondSlot) View.VISIBLE else View.GONE
        // Reset to hidden first so a later call, after both slots are owned, leaves it hidden.
        recurrencePlusButton().visibility = View.GONE
        if (!hasFirstSlot || !hasSecondSlot) {
            recurrencePlusButton().visibility = View.VISIBLE
            recurrencePlusButton().setOnClickListener { view ->
                PaymentPopupFactory.createTraderSlotPopup(
                    activity as AbstractPlaygroundActivity?,
                    hasFirstSlot,
                    hasSecondSlot,
                    view
                )
            }
        }
        // Reads back the checked radio button so the view model matches what is on screen after
        // slot visibility changes.
        val times = when (recurrenceRadioGroup().checkedRadioButtonId) {
            R.id.MarketplaceSendRecurrence1_radioButton -> 1
            R.id.MarketplaceSendRecurrence2_radioButton -> 2
            R.id.MarketplaceSendRecurrence3_radioButton -> 3
            else -> 1
        }
        viewModel.setRecurrences(times)
    }

    private val searchListener: AutocompleteSearchView.OnAutocompleteSearchListener =
        object : AutocompleteSearchView.OnAutocompleteSearchListener {
            override fun onSearchSubmitted(searchText: String) {
                // No action needed
            }

            override fun onResultsVisibilityChanged(listIsVisible: Boolean) {
                // Scrolling of the root is switched off while the result list shows and back on
                // when it hides.
                requireBinding().root.setScrollingEnabled(!listIsVisible)
            }

            override fun onResultSelected(result: AutocompleteSearchResult) {
                // Shows the chosen name in the field before passing the result to the view model.
                searchView().setStringSearchText(result.getName())
                selectSearchResult(result)
            }

            override fun onClear() {
                selectSearchResult(null)
            }

            // Coordinate searches accept every result; text searches need a case-insensitive
            // substring match and exclude the current village, so "hill" matches "North Hill"
            // unless that is the current village.
            override fun matchesResult(
                query: String,
                result: AutocompleteSearchResult,
                numberSearch: Boolean
            ): Boolean {
                // coordinate searches accept every result
                return numberSearch || (result.getName().lowercase()
                    .contains(query.lowercase()) && result.getVillageId() != VillageModelHelper.getCurrentVillageId())
            }

            // Coordinates are appended only when the name has no "|" yet; a result named "Alpha"
            // at x 5, y -3 becomes "Alpha (5|-3)".
            override fun getResultText(searchResult: AutocompleteSearchResult): String {
                var label = searchResult.getName()
                if (!label.contains("|")) {
                    label += " (" + searchResult.getX() + "|" + searchResult.getY() + ")"
                }
                return label
            }

            // Returning null leaves number input unformatted; number search is hidden in
            // onViewCreated.
            override fun formatNumberInput(input: String?): String? {
                return null
            }
        }

    /**
     * These accessors all go through requireBinding and so throw outside the view's lifetime.
     */
    private fun woodCell(): LinearLayout {
        return requireBinding().sendWood.root
    }

    private fun clayCell(): LinearLayout {
        return requireBinding().sendClay.root
    }

    private fun ironCell(): LinearLayout {
        return requireBinding().sendIron.root
    }

    private fun cropCell(): LinearLayout {
        return requireBinding().sendCrop.root
    }

    /**
     * Each resource cell's AmountOfTotalView shows the chosen amount against the total from
     * originVillage.
     */
    internal fun woodAmount(): AmountOfTotalView {
        return requireBinding().sendWood.amountOfTotal
    }

    private fun clayAmount(): AmountOfTotalView {
        return requireBinding().sendClay.amountOfTotal
    }

    private fun ironAmount(): AmountOfTotalView {
        return requireBinding().sendIron.amountOfTotal
    }

    private fun cropAmount(): AmountOfTotalView {
        return requireBinding().sendCrop.amountOfTotal
    }

    private fun searchView(): AutocompleteSearchView {
        return requireBinding().villageSearchView.searchView
    }

    internal fun villageName(): KeyValueView {
        return requireBinding().villageSearchView.villageName
    }

    private fun createRouteButton(): Button {
        return requireBinding().createTradeRouteButton
    }

    /**
     * Shows the amount being sent against the carry capacity from the view model.
     */
    internal fun resourceSendTotal(): AmountOfTotalView {
        return requireBinding().sendSummary.total
    }

    private fun recurrenceRadioGroup(): RadioGroup {
        return requireBinding().sendSettings.recurrenceGroup
    }

    private fun recurrencePlusButton(): Button {
        return requireBinding().sendSettings.plusButton
    }

    /**
     * Shows merchant usage against the available merchants from the view model.
     */
    internal fun tradersAmount(): AmountOfTotalView {
        return requireBinding().sendSummary.traders
    }

    /**
     * The error cell's root view is itself the TextView used by showError.
     */
    private fun errorText(): TextView {
        return requireBinding().errorText.root
    }

    /**
     * Receives the route duration value from the view model's duration flow.
     */
    private fun sendResourcesDuration(): KeyValueView {
        return requireBinding().villageSearchView.duration
    }
}
