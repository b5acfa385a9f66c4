/*
 * Builds a marketplace screen for creating sell offers. The player picks a resource to give and
 * one to receive, sets amounts with a slider in a shared overlay, and can set a maximum transport
 * duration and a kingdom restriction before submitting. A single `tradeOffer` draft holds the
 * choices; each edit replaces it with a copy that has one changed field, and the update methods
 * then repaint the selectors, the ratio and the merchant info from it. Merchant counts and the
 * player's own open offers come from the loader between `onStart` and `onStop`, and storage
 * changes arrive through `onStorageChange`. Because the overlay serves three modes, every
 * selection path first detaches its listeners and clears the other selections.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import android.view.View
import android.view.View.OnClickListener
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.MergeCellMarketplaceBuySellResourcesSelectorBinding
import com.telvinex.traviankingdoms.databinding.MergeCellMarketplaceSellSettingsBinding
import com.telvinex.traviankingdoms.databinding.MergeCellResourcesSendTraderinfoBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType
import com.telvinex.traviankingdoms.model.gen.TradeOffer
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.MarketplaceOwnOffersAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SellResourcesOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SellResourcesOverlayFragment.State
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.getDifferenceInDays

/**
 * Acts as a storage listener from `initContent` until `onDestroy`, so village stock changes reach
 * `clampOfferedAmount` and `updateResourceTotals`.
 */
class MarketPlaceSellContentFragment : BaseMergeAdapterContentFragment(),
    VillageStorageWrapper.OnProductionChangeListener {

    /**
     * Latest merchant snapshot; null until the loader delivers a non-empty result, and until then
     * `updateMerchantInfo` draws nothing.
     */
    private var merchants: Merchants? = null
    /**
     * Working draft of the new offer, created by `resetOffer` in `initContent`; several methods
     * force-unwrap it, so they must not run before that.
     */
    private var tradeOffer: TradeOffer? = null
    private var ownOffers: List<TradeOffer>? = null
    /**
     * Own offer currently shown in delete mode; a second tap is matched against it by `offerId`.
     */
    private var selectedOffer: TradeOffer? = null
    /**
     * Last tapped resource type, used to turn a repeat tap into a deselection; cleared when the
     * tap moves to the other selector row.
     */
    private var selectedResourceType: Resources.ResourcesType? = null
    private var villageResources: Resources? = null
    /**
     * Tells which amount the slider edits; null before the first resource tap, and any value other
     * than `SELECT_OFFER` is treated as search.
     */
    private var selectState: ResourceSelectState? = null

    private lateinit var offersAdapter: MarketplaceOwnOffersAdapter
    /**
     * Holds only the most recent create or cancel request, which `onStop` cleans up.
     */
    private var pendingRequest: BaseRequest<*>? = null

    /**
     * Per-resource selector views, each tagged with its `ResourcesType`; they are filled once in
     * `initContent`.
     */
    private val searchedResourceViews = mutableListOf<AmountOfTotalView>()
    private val offeredResourceViews = mutableListOf<AmountOfTotalView>()

    private lateinit var selectSearchedResourceView: ContentBoxView
    private lateinit var selectOfferedResourceView: ContentBoxView
    private lateinit var settingsView: View
    private lateinit var merchantsView: AmountOfTotalView
    private lateinit var rateView: KeyValueView
    private lateinit var durationView: KeyValueView
    private lateinit var traderNeededView: KeyValueView
    private lateinit var traderAvailableView: KeyValueView
    private lateinit var traderSellingView: KeyValueView
    private lateinit var traderTransitView: KeyValueView

    /**
     * One overlay instance reused for the resource-amount, duration and delete-offer modes.
     */
    private val sellOverlayFragment = SellResourcesOverlayFragment()

    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType == TravianLoaderManager.ModelType.CURRENT_MERCHANTS) {
                // Keeps the previous merchants when no data arrives
                if (data != null && data.isNotEmpty()) {
                    // Only the first `Merchants` entry of the result is used.
                    merchants = TravianLoaderManager.filterModels(data, Merchants::class.java)[0]
                }
                updateMerchantInfo()
                // Merchant availability affects whether the offer can be confirmed, so the
                // overlay's confirm button is refreshed inside the overlay's own lifecycle scope,
                // once its view (the button) is there: the merchants may come before the card has
                // attached the overlay.
                sellOverlayFragment.lifecycleScope.launchWhenStarted { sellOverlayFragment.updateConfirmButton() }
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_OFFERS_OWN) {
                // A null or empty result becomes null, so the adapter then receives null instead
                // of an empty list.
                ownOffers = data?.takeIf { it.isNotEmpty() }?.let { TravianLoaderManager.filterModels(it, TradeOffer::class.java) }
                refreshOwnOffersAdapter()
            }
        }

        override fun onLoaderReset() {}
        override fun onAllLoadersFinished() {}
    }

    /**
     * The order of the `addView` calls sets the screen order: trader info, offered selector,
     * searched selector, settings, then the own-offers list.
     */
    override fun initContent() {
        addSpacer()

        val traderNeededContent = MergeCellResourcesSendTraderinfoBinding.inflate(inflater)
        addView(traderNeededContent.root)
        traderNeededView = traderNeededContent.caSendresourcesTraderNeeded
        // Shows zero needed traders until `updateMerchantInfo` has merchants and a draft.
        traderNeededView.setValue(TravianNumberFormat.Format_1.format(0))
        traderAvailableView = traderNeededContent.caSendresourcesTraderAvailable
        traderSellingView = traderNeededContent.caSendresourcesTraderSelling
        traderTransitView = traderNeededContent.caSendresourcesTraderTransit

        selectSearchedResourceView = MergeCellMarketplaceBuySellResourcesSelectorBinding.inflate(inflater).root
        selectOfferedResourceView = MergeCellMarketplaceBuySellResourcesSelectorBinding.inflate(inflater).root

        // The offered selector is placed above the searched one, even though it is inflated
        // second.
        addView(selectOfferedResourceView)
        addView(selectSearchedResourceView)

        val settingsViewBinding = MergeCellMarketplaceSellSettingsBinding.inflate(inflater)
        settingsView = settingsViewBinding.root
        addView(settingsView)

        addSpacer()

        addParentHeader(R.string.ingame_marketplace_sell_own_offers)
        offersAdapter = MarketplaceOwnOffersAdapter(activity)
        addListAdapter(offersAdapter)
        addParentFooter()

        selectSearchedResourceView.setHeader(R.string.ingame_marketplace_sellingfrom)

        // Each view's tag is set to its type key, which the click handlers and update methods
        // later read back by casting `view.tag`.
        for ((key, value) in resourceButtonIds) {
            val amountOfTotalView: AmountOfTotalView = selectSearchedResourceView.findViewById<AmountOfTotalView>(value)
            amountOfTotalView.showAmountOfTotal = true
            amountOfTotalView.setOnClickListener(searchedResourceClickListener)
            amountOfTotalView.tag = key
            searchedResourceViews.add(amountOfTotalView)
        }

        selectOfferedResourceView.setHeader(R.string.ingame_marketplace_sellingto)

        for ((key, value) in resourceButtonIds) {
            val amountOfTotalView: AmountOfTotalView = selectOfferedResourceView.findViewById<AmountOfTotalView>(value)
            amountOfTotalView.showAmountOfTotal = true
            amountOfTotalView.setOnClickListener(offeredResourceClickListener)
            amountOfTotalView.tag = key
            offeredResourceViews.add(amountOfTotalView)
        }

        offersAdapter.setOnItemClickListener { offer, position -> onOwnOfferClicked(offer, position) }

        merchantsView = settingsViewBinding.marketplaceSellSettingsMerchantsView
        rateView = settingsViewBinding.marketplaceSellSettingsRatioView
        durationView = settingsViewBinding.marketplaceSellSettingsDurationView
        val kingdomSwitchLabel = settingsViewBinding.marketplaceSellSettingsLimitLabel
        val kingdomSwitch = settingsViewBinding.marketplaceSellSettingsKingdomSwitch
        val player = PlayerHelper.getPlayer()
        if (player != null) {
            // With no spawn date the current time is used, so the difference is 0 days and the
            // restriction row stays hidden.
            val spawnedDate = player.spawnedOnMap ?: TravianDate()
            // Example: a player who spawned 10 days ago with `kingdomId` 3 gets 10 ≥ 7 and sees
            // the row; the same player at 6 days, or with `kingdomId` 0, does not.
            val days = getDifferenceInDays(spawnedDate, TravianDate(), 0)
            // The kingdom restriction is only offered to players in a kingdom for at least a week on the map
            if (days >= 7 && player.kingdomId > 0) {
                settingsViewBinding.marketplaceSellLimitLayout.visibility = View.VISIBLE
                kingdomSwitchLabel.text = Loca.getString(R.string.Marketplace_RestrictTradeToRegion_Label)
            } else {
                settingsViewBinding.marketplaceSellLimitLayout.visibility = View.GONE
            }
        } else {
            settingsViewBinding.marketplaceSellLimitLayout.visibility = View.GONE
        }

        durationView.setOnClickListener(durationClickListener)
        kingdomSwitch.setOnCheckedChangeListener(kingdomSwitchListener)

        // Must come before the update calls below, which only draw when `tradeOffer` is non-null.
        resetOffer()

        VillageStorageWrapper.getInstance().addOnStorageChangeListener(this)
        setOverlayFragment(sellOverlayFragment)
        // Reads a first storage snapshot so that totals and clamping work before any change
        // callback arrives.
        villageResources = VillageStorageWrapper.getCurrentStorage(VillageModelHelper.getVillage())
        sellOverlayFragment.setResources(villageResources)

        updateResourceTotals()
        updateOfferedAmounts()
        updateSearchedAmounts()
        updateDurationView()
        updateRate()
        updateMerchantInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in `initContent`, so storage callbacks stop once the
        // fragment is destroyed.
        VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Both models share one listener, and `onLoadFinished` tells the results apart by their
        // model type.
        TravianLoaderManager.instance.loadModels(arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_MERCHANTS, TravianLoaderManager.ModelType.CURRENT_OFFERS_OWN), loaderListener)
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        // Cleans up any create or cancel request still pending, so its result is not handled after
        // the screen stops.
        pendingRequest?.cleanup()
    }

    /**
     * Clamps before repainting, so that the totals and the offered amount both reflect the new
     * stock.
     */
    override fun onStorageChange(villageResources: Resources) {
        this.villageResources = villageResources
        clampOfferedAmount()
        updateResourceTotals()
    }

    enum class ResourceSelectState {
        SELECT_OFFER, SELECT_SEARCH
    }

    private val durationClickListener = OnClickListener { view -> onDurationClicked(view) }
    private val kingdomSwitchListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> onKingdomSwitchChanged(buttonView, isChecked) }
    private val searchedResourceClickListener =
        OnClickListener { view -> onSearchedResourceClicked(view) }
    private val offeredResourceClickListener =
        OnClickListener { view -> onOfferedResourceClicked(view) }
    private val confirmOfferListener = OnClickListener { view -> submitOffer(view) }

    /**
     * Sends the draft to the trade controller, then closes the overlay and starts a fresh draft. A
     * `maximumDuration` of 0 or less is sent as -1 (for example, 0 becomes -1 and 3 stays 3). The
     * slider and action listeners are detached before `resetOffer`, so that later overlay events
     * do not edit the new draft.
     */
    private fun submitOffer(view: View) {
        val offer = tradeOffer!!
        val limitKingdom = offer.limitKingdom
        pendingRequest = TravianController.getTradeController().createOffer(
            VillageModelHelper.getCurrentVillageId(),
            offer.offeredResource,
            offer.offeredAmount,
            offer.searchedResource,
            offer.searchedAmount,
            limitKingdom,
            if (offer.maximumDuration > 0) offer.maximumDuration else -1
        ).executeAsync(null)
        setShowOverlay(false)
        sellOverlayFragment.setSliderListener(null)
        sellOverlayFragment.setActionClickListener(null)
        clearDurationSelection()
        clearOfferSelection()
        clearResourceSelection()
        resetOffer()
        // The switch keeps its state, so the new draft keeps the restriction too.
        tradeOffer = tradeOffer!!.copy(limitKingdom = limitKingdom)
    }

    private fun onOwnOfferClicked(offer: TradeOffer, position: Int) {
        // Converts the position inside the offers adapter into a position in the merged list
        // before scrolling.
        scrollPosition = getAdapterItemPosition(offersAdapter, position)
        selectOwnOffer(offer, true)
    }

    /**
     * Toggles duration mode. The other selections are cleared, and the overlay is loaded with the
     * draft in `STATE_TRANSPORT_DURATION` before it is shown. A second tap on the row deselects it
     * and hides the overlay.
     */
    private fun onDurationClicked(view: View) {
        sellOverlayFragment.setSliderListener(null)
        sellOverlayFragment.setActionClickListener(null)
        clearResourceSelection()
        clearOfferSelection()
        sellOverlayFragment.setOffer(tradeOffer, State.STATE_TRANSPORT_DURATION, merchants)
        durationView.isSelected = !durationView.isSelected
        if (durationView.isSelected) {
            if (!isShowingOverlay) {
                setShowOverlay(true)
            }
            // In duration mode the slider edits `maximumDuration`, and the action button submits
            // the whole draft.
            sellOverlayFragment.setSliderListener(object : TravianSlider.OnValueChangeListener { override fun onValueChanged(value: Int, byUser: Boolean) = onDurationChanged(value, byUser) })
            sellOverlayFragment.setActionClickListener(confirmOfferListener)
        } else {
            setShowOverlay(false)
        }
        scrollPosition = getItemPosition(settingsView)
    }

    /**
     * The switch state is copied into the draft only for a player in a kingdom; otherwise toggling
     * leaves `limitKingdom` unchanged.
     */
    private fun onKingdomSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (tradeOffer != null && PlayerHelper.getPlayer().kingdomId > 0) {
            tradeOffer = tradeOffer!!.copy(limitKingdom = isChecked)
        }
    }

    /**
     * The `done` flag is ignored, so every slider step updates the draft and the duration text.
     */
    private fun onDurationChanged(value: Int, done: Boolean) {
        tradeOffer = tradeOffer!!.copy(maximumDuration = value)
        updateDurationView()
    }

    /**
     * Offered views show how much of each resource the village stores. All searched views share
     * one maximum, which `MerchantModelHelper` computes from the current draft, so that maximum
     * changes whenever the draft does.
     */
    private fun updateResourceTotals() {
        villageResources?.let { resources ->
            offeredResourceViews.forEach { view ->
                val resourceType = view.tag as ResourcesType
                // Resource types missing from the storage map keep their previous total.
                if (resources.containsKey(resourceType)) {
                    val resourceVol = resources[resourceType]!!
                    view.setTotalAmount(resourceVol.toFloat())
                }
            }
        }
        tradeOffer?.let { offer ->
            searchedResourceViews.forEach { view ->
                view.setTotalAmount(MerchantModelHelper.getMaxSearchedResourceAmount(offer).toFloat())
            }
        }
    }

    private fun updateDurationView() {
        tradeOffer?.let {
            durationView.setValue(Loca.getString(R.string.Marketplace_SendingDuration_TabTitle, "hours", it.maximumDuration))
        }
    }

    /**
     * Draws nothing until merchants are loaded. The total is set before the draft check, and the
     * remaining values only once a draft exists. The number of traders needed is derived from the
     * offered amount and the merchant data.
     */
    private fun updateMerchantInfo() {
        merchants?.let { merchant ->
            merchantsView.setTotalAmount(merchant.max!!.toFloat())
            tradeOffer?.let { offer ->
                merchantsView.setCurrentAmount(MerchantModelHelper.getAmountOfAvailableTraders(merchant).toFloat())
                merchantsView.setTotalAmount(merchant.max!!.toFloat())
                val amountOfAvailableTraders = MerchantModelHelper.getAmountOfAvailableTraders(merchant)
                traderAvailableView.setValue(amountOfAvailableTraders.toString())
                traderSellingView.setValue(merchant.inOffers.toString())
                traderTransitView.setValue(merchant.inTransport.toString())
                val amountOfTradersNeeded = MerchantModelHelper.getAmountOfRequiredTraders(offer.offeredAmount, merchant)
                traderNeededView.setValue(TravianNumberFormat.Format_1.format(amountOfTradersNeeded.toInt()))
            }
        }
    }

    /**
     * Only the view of the offered resource shows the draft amount; the others show 0. In the
     * searched row, the same type is disabled while the offered amount is above 0. Example:
     * offering 500 of type 2 disables the type-2 searched view, and at amount 0 all searched views
     * are enabled.
     */
    private fun updateOfferedAmounts() {
        tradeOffer?.let { offer ->
            offeredResourceViews.forEach { view ->
                val resourceType = (view.tag as ResourcesType).type
                if (resourceType == offer.offeredResource) {
                    view.setCurrentAmount(offer.offeredAmount.toFloat())
                } else {
                    view.setCurrentAmount(0f)
                }
            }
            // The offered resource cannot be searched at the same time
            searchedResourceViews.forEach { view ->
                val resourceType = view.tag as ResourcesType
                view.isEnabled = if (offer.offeredAmount > 0) resourceType != ResourcesType.fromValue(offer.offeredResource) else true
            }
        }
    }

    private fun refreshOwnOffersAdapter() {
        offersAdapter.setOffers(ownOffers)
    }

    /**
     * The give/receive ratio from `MerchantModelHelper` is shown clipped to two decimal places.
     */
    private fun updateRate() {
        tradeOffer?.let { offer ->
            rateView.setValue(TravianNumberFormat.clipDecimalPlaces(MerchantModelHelper.getTradeOfferRatio(offer), 2))
        }
    }

    /**
     * Mirrors `updateOfferedAmounts` for the searched side: it shows the searched amount and
     * disables that type in the offered row while the amount is above 0.
     */
    private fun updateSearchedAmounts() {
        tradeOffer?.let { offer ->
            searchedResourceViews.forEach { v ->
                val resourceType = v.tag as ResourcesType
                if (resourceType.type == offer.searchedResource) {
                    v.setCurrentAmount(offer.searchedAmount.toFloat())
                } else {
                    v.setCurrentAmount(0f)
                }
            }
            // The searched resource cannot be offered at the same time
            offeredResourceViews.forEach { view ->
                val resourceType = view.tag as ResourcesType
                view.isEnabled = if (offer.searchedAmount > 0) resourceType != ResourcesType.fromValue(offer.searchedResource) else true
            }
        }
    }

    /**
     * Switching from the offered row clears `selectedResourceType`, so tapping the same type in
     * this row selects it instead of toggling it off.
     */
    private fun onSearchedResourceClicked(view: View) {
        if (selectState == ResourceSelectState.SELECT_OFFER) {
            selectedResourceType = null
        }
        selectState = ResourceSelectState.SELECT_SEARCH
        selectResourceView(view)
        scrollPosition = getItemPosition(selectSearchedResourceView)
    }

    private fun onOfferedResourceClicked(view: View) {
        if (selectState == ResourceSelectState.SELECT_SEARCH) {
            selectedResourceType = null
        }
        selectState = ResourceSelectState.SELECT_OFFER
        selectResourceView(view)
        scrollPosition = getItemPosition(selectOfferedResourceView)
    }

    /**
     * Deselects every selector view except the tapped one, and toggles the tapped one. With null,
     * every view is deselected and nothing else happens, which is how `clearResourceSelection`
     * uses it.
     */
    private fun selectResourceView(view: View?) {
        for (v in searchedResourceViews) {
            if (v != view) {
                v.isSelected = false
            }
        }
        for (v in offeredResourceViews) {
            if (v != view) {
                v.isSelected = false
            }
        }
        if (view != null) {
            durationView.isSelected = false
            view.isSelected = !view.isSelected
            val resourceType = view.tag as ResourcesType
            selectResourceType(resourceType, true)
        }
    }

    /**
     * Sends each slider value to the amount chosen by `selectState`.
     */
    private fun onOverlayAmountChanged(value: Int, done: Boolean) {
        if (selectState == ResourceSelectState.SELECT_OFFER) {
            setOfferedAmount(value)
        } else {
            setSearchedAmount(value)
        }
    }

    /**
     * Replaces the draft with the new searched amount and redraws everything that depends on it.
     * The overlay gets the updated draft so that its confirm button is judged on current values.
     */
    private fun setSearchedAmount(value: Int) {
        tradeOffer = tradeOffer!!.copy(searchedAmount = value)
        updateSearchedAmounts()
        updateRate()
        updateMerchantInfo()
        sellOverlayFragment.setTradeOffer(tradeOffer)
        sellOverlayFragment.updateConfirmButton()
    }

    /**
     * Also calls `updateResourceTotals`, because the maximum shown on the searched views is
     * computed from the draft that was just changed.
     */
    private fun setOfferedAmount(value: Int) {
        tradeOffer = tradeOffer!!.copy(offeredAmount = value)
        updateOfferedAmounts()
        updateResourceTotals()
        updateRate()
        updateMerchantInfo()
        sellOverlayFragment.setTradeOffer(tradeOffer)
        sellOverlayFragment.updateConfirmButton()
    }

    /**
     * Handles a resource tap. Tapping the already selected type turns it into null, which hides
     * the overlay and detaches its listeners. Otherwise the type is written into the offered or
     * searched field of the draft, the offered amount is capped at storage, and the overlay opens
     * in the matching mode. Example: tap type 1 on the offered row to select it, then tap type 1
     * again to deselect it.
     */
    private fun selectResourceType(resourceType: ResourcesType?, addToSelection: Boolean) {
        var resourceType = resourceType
        sellOverlayFragment.setSliderListener(null)
        sellOverlayFragment.setActionClickListener(null)
        clearDurationSelection()
        clearOfferSelection()
        // Selecting the already selected type again deselects it
        if (addToSelection && resourceType != null) {
            if (selectedResourceType != null
                && resourceType == selectedResourceType) {
                resourceType = null
            }
        }
        selectedResourceType = resourceType
        if (selectedResourceType != null) {
            if (selectState == ResourceSelectState.SELECT_OFFER) {
                tradeOffer = tradeOffer!!.copy(offeredResource = selectedResourceType!!.type)
                updateOfferedAmounts()
            } else {
                tradeOffer = tradeOffer!!.copy( searchedResource = selectedResourceType!!.type)
                updateSearchedAmounts()
            }
            clampOfferedAmount()
            if (selectState == ResourceSelectState.SELECT_OFFER) {
                sellOverlayFragment.setOffer(tradeOffer, State.STATE_RESOURCES_OFFER, merchants)
            } else {
                sellOverlayFragment.setOffer(tradeOffer, State.STATE_RESOURCES_SEARCH, merchants)
            }
            if (!isShowingOverlay!!) {
                setShowOverlay(true)
            }
            // On every new selection, in either mode, the searched amount is reset to the
            // overlay's minimum searched amount, which is read after `setOffer` has passed it the
            // updated draft.
            val amount = sellOverlayFragment.minSearchedAmount.toInt()
            setSearchedAmount(amount)
            sellOverlayFragment.setSliderListener(object : TravianSlider.OnValueChangeListener { override fun onValueChanged(value: Int, byUser: Boolean) = onOverlayAmountChanged(value, byUser) })
            sellOverlayFragment.setActionClickListener(confirmOfferListener)
        } else {
            setShowOverlay(false)
            sellOverlayFragment.setSliderListener(null)
            sellOverlayFragment.setActionClickListener(null)
        }
    }

    /**
     * Handles a tap on one of the player's own offers. A repeat tap on the same `offerId`
     * deselects it and hides the overlay. Otherwise the overlay opens in delete mode, with no
     * slider listener, and its action cancels that offer.
     */
    private fun selectOwnOffer(offer: TradeOffer?, addToSelection: Boolean) {
        var offer = offer
        sellOverlayFragment.setSliderListener(null)
        sellOverlayFragment.setActionClickListener(null)
        clearDurationSelection()
        clearResourceSelection()
        // Selecting the already selected offer again deselects it
        if (addToSelection && offer != null) {
            if (selectedOffer != null
                && offer.offerId == selectedOffer!!.offerId) {
                offer = null
            }
        }
        selectedOffer = offer
        offersAdapter.setSelectedOffer(selectedOffer)
        if (selectedOffer != null) {
            sellOverlayFragment.setOffer(selectedOffer, State.STATE_DELETE_OFFER, merchants)
            if (!isShowingOverlay!!) {
                setShowOverlay(true)
            }
            sellOverlayFragment.setActionClickListener(OnClickListener { view -> cancelOwnOffer(view) })
        } else {
            setShowOverlay(false)
        }
    }

    private fun clearResourceSelection() {
        selectResourceView(null)
        selectedResourceType = null
    }

    private fun cancelOwnOffer(view: View) {
        // Marks the offer deleted locally once the server accepts the cancel request.
        val cancelledOffer = selectedOffer!!
        pendingRequest =
            TravianController.getTradeController().cancelOffer(cancelledOffer.offerId).executeAsync(object : SimpleRequestListener<Unit>() {
                override fun onResponse(response: Unit) {
                    cancelledOffer.localState = TradeOffer.LocalState.DELETED
                    refreshOwnOffersAdapter()
                }
            })
        // Passing null with `addToSelection` false always clears the selection and hides the
        // overlay.
        selectOwnOffer(null, false)
        // Scrolls the list back to the top after the cancel.
        scrollPosition = 0
    }

    private fun clearOfferSelection() {
        selectedOffer = null
        offersAdapter.setSelectedOffer(selectedOffer)
    }

    private fun clearDurationSelection() {
        durationView.isSelected = false
    }

    /**
     * Creates a new draft and redraws every dependent view from it; `initContent` and
     * `submitOffer` use this to start over.
     */
    private fun resetOffer() {
        tradeOffer = TradeOffer(0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false)
        updateOfferedAmounts()
        updateSearchedAmounts()
        updateDurationView()
        updateRate()
        updateMerchantInfo()
    }

    // Caps the offered amount at what the village currently stores of that resource
    private fun clampOfferedAmount() {
        val resources = villageResources
        if (tradeOffer != null && resources != null) {
            val resourcesType = ResourcesType.fromValue(tradeOffer!!.offeredResource)
            val offeredAmount = tradeOffer!!.offeredAmount
            // Example: an offered amount of 1200 with 900 in storage calls
            // `setOfferedAmount(900)`, which also repaints the amounts, ratio and merchant info;
            // 800 with 900 in storage is left as it is.
            val maxAmount = resources[resourcesType] ?: return
            if (offeredAmount > maxAmount) {
                setOfferedAmount(maxAmount)
            }
        }
    }
}
