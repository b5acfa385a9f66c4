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
    private var binding: FrCoMarketPlaceCreateTradeRouteBinding? = null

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
    private lateinit var viewModel: IMarketPlaceCreateTradeRouteViewModel
    private lateinit var traderScheduleAdapter: TradeRoutesGridAdapter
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

        // Each flow gets its own coroutine because collect suspends for as long as the flow emits;
        // collecting two flows in one launch would block the second.
        lifecycleScope.launch {
            viewModel.duration.collect { sendResourcesDuration().setValue(it) }
        }

        lifecycleScope.launch {
            viewModel.recurrences.collect { traderScheduleAdapter.setRecurrences(it) }
        }

        lifecycleScope.launch {
            // originVillage supplies the totals shown in each resource cell, while resourceAmount
            // below supplies the amounts chosen out of those totals.
            viewModel.originVillage.collect { resources ->
                woodAmount().setTotal(resources.wood)
                clayAmount().setTotal(resources.clay)
                ironAmount().setTotal(resources.iron)
                cropAmount().setTotal(resources.crop)
            }
        }

        lifecycleScope.launch {
            viewModel.routeStatus.collect { createRouteButton().isEnabled = it }
        }

        lifecycleScope.launch {
            viewModel.targetVillage.collect { villageName().setValue(it) }
        }

        lifecycleScope.launch {
            viewModel.carryCapacity.collect { resourceSendTotal().setTotal(it) }
        }

        // Every emitted TradeRouteRequest starts one network request in createRoute.
        lifecycleScope.launch {
            viewModel.routeDetails.collect { createRoute(it) }
        }

        lifecycleScope.launch {
            viewModel.distance.collect { traderScheduleAdapter.setDistance(it) }
        }

        lifecycleScope.launch {
            // This flow carries a SelectedResource, which drives cell highlighting and the
            // overlay.
            viewModel.validationMessages.collect { updateSelectedResource(it) }
        }

        lifecycleScope.launch {
            viewModel.resourceAmount.collect { resources ->
                woodAmount().setAmount(resources.wood)
                clayAmount().setAmount(resources.clay)
                ironAmount().setAmount(resources.iron)
                cropAmount().setAmount(resources.crop)
            }
        }

        lifecycleScope.launch {
            viewModel.travelTime.collect { traderScheduleAdapter.setTravelTime(it) }
        }

        lifecycleScope.launch {
            viewModel.errorText.collect { showError(it) }
        }

        lifecycleScope.launch {
            viewModel.autocompleteResults.collect { searchView().setResults(it) }
        }

        lifecycleScope.launch {
            viewModel.availableMerchants.collect { tradersAmount().setTotal(it) }
        }

        lifecycleScope.launch {
            // Navigation events are ignored when the fragment is not attached to a card fragment.
            viewModel.navigationEvents.collect {
                if (isAttachedToCardFragment) {
                    cardFragment.removeDetailFragment()
                }
            }
        }

        lifecycleScope.launch {
            // Each event is a pair of target village id and name, checked against the server.
            viewModel.events.collect { checkTarget(it.first, it.second) }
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

        lifecycleScope.launch { viewModel.loadInitialData() }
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
        requireBinding().caSendresources.caSendresourcesRow.visibility = View.GONE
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
        requireBinding().sendResourcesHeader.setHeader(2131954950)
        woodAmount().setIconResId(R.drawable.ic_wood)
        clayAmount().setIconResId(R.drawable.ic_clay)
        ironAmount().setIconResId(R.drawable.ic_iron)
        cropAmount().setIconResId(R.drawable.ic_crop)
        // Taps only notify the view model; its SelectedResource emission then updates the
        // highlighted cell and the overlay.
        woodCell().setOnClickListener { lifecycleScope.launch { viewModel.woodCellClick() } }
        clayCell().setOnClickListener { lifecycleScope.launch { viewModel.clayCellClick() } }
        ironCell().setOnClickListener { lifecycleScope.launch { viewModel.ironCellClick() } }
        cropCell().setOnClickListener { lifecycleScope.launch { viewModel.cropCellClick() } }
        requireBinding().tradersSection.root.background = null
        // Recurrence 1 is the default; edit mode may replace it below.
        recurrenceRadioGroup().check(R.id.MarketplaceSendRecurrence1_radioButton)
        requireBinding().recurrenceSection.recurrence1Text.text =
            TravianNumberFormat.Format.format(1)
        requireBinding().recurrenceSection.recurrence2Text.text =
            TravianNumberFormat.Format.format(2)
        requireBinding().recurrenceSection.recurrence3Text.text =
            TravianNumberFormat.Format.format(3)
        // Created before initViewModel because the recurrences, distance and travel-time
        // collectors call it.
        traderScheduleAdapter = TradeRoutesGridAdapter(requireContext())
        // Grid cells carry their index as an Int tag; a null tag is ignored.
        traderScheduleAdapter.setOnClickListener { v: View ->
            (v.tag as Int?)?.let { tag ->
                lifecycleScope.launch { viewModel.recurrenceClick(tag) }
            }
        }
        requireBinding().traderSchedule.traderGrid.adapter = traderScheduleAdapter
        errorText().visibility = View.GONE
        createRouteButton().setText(2131954961)
        createRouteButton().setOnClickListener {
            lifecycleScope.launch { viewModel.createRouteClick() }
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
        checkTargetRequest = TravianController.getTradeController().checkTarget(
            VillageModelHelper.getCurrentVillageId(), targetVillageId, targetVillageName
        ).executeAsync(object : SimpleRequestListener<CheckTargetResponse>() {
            override fun onResponse(model: CheckTargetResponse) {
                viewModel.onTargetChecked(model)
            }

            override fun onErrorResponse(errors: List<*>) {
                viewModel.onTargetChecked(null)
            }
        })
    }

    /**
     * Both branches call createTradeRoute with the same fields; Update also passes the existing
     * route, and both share createRouteListener.
     */
    private fun createRoute(request: TradeRouteRequest) {
        when (request) {
            is TradeRouteRequest.Create -> {
                TravianController.getTradeController().createTradeRoute(
                    request.targetVillageId,
                    request.resources,
                    request.merchantCount,
                    request.times,
                    request.recurrences
                ).executeAsync(createRouteListener)
            }

            is TradeRouteRequest.Update -> {
                TravianController.getTradeController().createTradeRoute(
                    request.targetVillageId,
                    request.resources,
                    request.merchantCount,
                    request.times,
                    request.recurrences,
                    request.tradeRoute
                ).executeAsync(createRouteListener)
            }
        }
    }

    /**
     * A successful save closes the detail when attached to a card; on error the view model decides
     * the reaction in createRouteErrorAction.
     */
    private val createRouteListener: BaseRequestListener<Unit> = object : SimpleRequestListener<Unit>() {

        override fun onResponse(model: Unit) {
            if (isAttachedToCardFragment) {
                cardFragment.removeDetailFragment()
            }
        }

        override fun onErrorResponse(errors: List<*>) {
            lifecycleScope.launch {
                viewModel.createRouteErrorAction()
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
        viewModel.selectTarget(searchResult)
    }

    /**
     * At most one cell is highlighted, the one equal to the given resource, and the overlay stays
     * open unless the value is SelectedResource.None.
     */
    private fun updateSelectedResource(resource: SelectedResource?) {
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
        requireBinding().recurrenceSection.recurrence1Text.visibility = View.VISIBLE
        requireBinding().recurrenceSection.recurrence2Text.visibility =
            if (hasFirstSlot) View.VISIBLE else View.GONE
        requireBinding().recurrenceSection.recurrence3Text.visibility =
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
            override fun getResultLabel(searchResult: AutocompleteSearchResult): String {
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
        return requireBinding().woodCell.root
    }

    private fun clayCell(): LinearLayout {
        return requireBinding().clayCell.root
    }

    private fun ironCell(): LinearLayout {
        return requireBinding().ironCell.root
    }

    private fun cropCell(): LinearLayout {
        return requireBinding().cropCell.root
    }

    /**
     * Each resource cell's AmountOfTotalView shows the chosen amount against the total from
     * originVillage.
     */
    private fun woodAmount(): AmountOfTotalView {
        return requireBinding().woodCell.cellSendResourcesAmountOfTotalView
    }

    private fun clayAmount(): AmountOfTotalView {
        return requireBinding().clayCell.cellSendResourcesAmountOfTotalView
    }

    private fun ironAmount(): AmountOfTotalView {
        return requireBinding().ironCell.cellSendResourcesAmountOfTotalView
    }

    private fun cropAmount(): AmountOfTotalView {
        return requireBinding().cropCell.cellSendResourcesAmountOfTotalView
    }

    private fun searchView(): AutocompleteSearchView {
        return requireBinding().caSendresources.caSendresourcesSearchView
    }

    private fun villageName(): KeyValueView {
        return requireBinding().caSendresources.caSendresourcesVillagename
    }

    private fun createRouteButton(): Button {
        return requireBinding().createTradeRouteButton
    }

    /**
     * Shows the amount being sent against the carry capacity from the view model.
     */
    private fun resourceSendTotal(): AmountOfTotalView {
        return requireBinding().tradersSection.resourceSendTotal
    }

    private fun recurrenceRadioGroup(): RadioGroup {
        return requireBinding().recurrenceSection.MarketplaceSendRecurrenceRadioGroup
    }

    private fun recurrencePlusButton(): Button {
        return requireBinding().recurrenceSection.MarketplaceSendRecurrencePlusButton
    }

    /**
     * Shows merchant usage against the available merchants from the view model.
     */
    private fun tradersAmount(): AmountOfTotalView {
        return requireBinding().tradersSection.resourceSendTraders
    }

    /**
     * The error cell's root view is itself the TextView used by showError.
     */
    private fun errorText(): TextView {
        return requireBinding().errorCell.root
    }

    /**
     * Receives the route duration value from the view model's duration flow.
     */
    private fun sendResourcesDuration(): KeyValueView {
        return requireBinding().caSendresources.caSendresourcesDuration
    }
}
