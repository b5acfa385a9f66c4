/*
 * Builds a marketplace screen that lists other players' trade offers. Around the list it shows
 * trader counts, a "wanted" resource selector, an "offered" resource selector, a rate filter and
 * an overlay for accepting the chosen offer. initContent assembles the rows and wires the
 * listeners, onViewCreated restores the rate filter, and onStart starts the merchants loader and
 * offer loading, which onStop tears down again. Selector clicks narrow the adapter's filters and
 * drop a selected offer that no longer matches them. Offer clicks go through updateSelectedOffer,
 * which shows or hides the overlay, and the overlay's action button sends the accept request.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.MergeCellMarketplaceBuySellResourcesSelectorBinding
import com.telvinex.traviankingdoms.databinding.MergeCellMarketplaceBuySettingsBinding
import com.telvinex.traviankingdoms.databinding.MergeCellResourcesSendTraderinfoBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.TradeOffer
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.adapter.MarketplaceForeignOffersAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AcceptOfferOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment

class MarketPlaceBuyContentFragment : BaseMergeAdapterContentFragment() {

    companion object {
        /**
         * Kept in the companion object so the chosen rate filter outlives one fragment instance
         * and is reapplied in onViewCreated; RATE_1_X means no one-to-one restriction.
         */
        private var rateFilter = FilterType.RATE_1_X
    }

    private enum class FilterType {
        RATE_1_1,
        RATE_1_X
    }

    private lateinit var traderNeededView : KeyValueView
    private lateinit var traderAvailableView : KeyValueView
    private lateinit var traderSellingView: KeyValueView
    private lateinit var traderTransitView: KeyValueView
    private lateinit var merchantAmountOfTotalView: AmountOfTotalView
    private lateinit var offersAdapter: MarketplaceForeignOffersAdapter
    private lateinit var filterViewBinding: MergeCellMarketplaceBuySettingsBinding
    /**
     * Stays null until the CURRENT_MERCHANTS loader delivers data; updateTraderInfo does nothing
     * while it is null.
     */
    private var merchants: Merchants? = null
    /**
     * The offer shown in the overlay, where null means the overlay is hidden; only
     * updateSelectedOffer assigns it.
     */
    private var selectedOffer: TradeOffer? = null
    private lateinit var overlayFragment: AcceptOfferOverlayFragment
    /**
     * Kept so onStop can call cleanup on the most recent accept request.
     */
    private var acceptRequest: BaseRequest<*>? = null

    /**
     * Filled in initContent with one button per resource, each tagged with its ResourcesType; the
     * click handlers walk these lists to keep at most one button selected per row.
     */
    private val searchedResourceViews = ArrayList<View>()
    private val offeredResourceViews = ArrayList<View>()

    private val loaderListener = object : TravianLoaderManager.TravianLoaderListener {

        override fun onAllLoadersFinished() {

        }

        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {

            // Only the first Merchants model of a non-empty CURRENT_MERCHANTS result is used;
            // other model types and empty or null lists are ignored.
            if (modelType === TravianLoaderManager.ModelType.CURRENT_MERCHANTS && data != null && !data.isEmpty()) {
                merchants = TravianLoaderManager.filterModels(data, Merchants::class.java)[0]
                overlayFragment.lifecycleScope.launchWhenResumed {
                    overlayFragment.setMerchants(merchants)
                    // Passing the current offer with toggle false refreshes the trader rows with
                    // the new merchants while keeping the same selection instead of deselecting
                    // it.
                    updateSelectedOffer(selectedOffer, false)
                }
            }
        }

        override fun onLoaderReset() {

        }
    }

    private val searchedResourceClickListener = View.OnClickListener { view -> onSearchedResourceClick(view) }

    private val offeredResourceClickListener = View.OnClickListener { view -> onOfferedResourceClick(view) }

    private val offerItemClickListener = MarketplaceForeignOffersAdapter.OnItemClickListener { offer, offerPosition -> onOfferClick(offer, offerPosition) }

    private val acceptClickListener = View.OnClickListener { view -> onAcceptClick(view) }

    /**
     * The offer is marked DELETED locally, and the list is refreshed and the overlay closed right
     * away without waiting for the server; the list is reloaded only when onResponse arrives.
     */
    private fun onAcceptClick(view: View) {
        if (selectedOffer != null) {

            selectedOffer!!.localState = TradeOffer.LocalState.DELETED
            acceptRequest = TravianController.getTradeController().acceptOffer(selectedOffer!!.offerId, VillageModelHelper.getCurrentVillageId())
                    .executeAsync(object : SimpleRequestListener<Boolean>() {
                        fun onOfferAccepted(response: Boolean) {
                            offersAdapter.reload()
                        }

                        override fun onResponse(response: Boolean) {
                            // The response's value is never checked, so any response triggers a
                            // reload.
                            onOfferAccepted(response)
                        }
                    })

            offersAdapter.notifyDataSetChanged()
            updateSelectedOffer(null, false)
        }
    }

    private fun onOfferClick(offer: TradeOffer, offerPosition: Int) {
        // Converts the adapter-local index into the position within the merged list and stores it
        // before the offer is selected.
        scrollPosition = getAdapterItemPosition(offersAdapter, offerPosition)
        updateSelectedOffer(offer, true)
    }

    /**
     * Works like a radio group that can also be cleared. Tapping another button selects it and
     * deselects the rest, while tapping the selected one deselects it and resets the offered
     * filter to ALL. For example, with Wood selected, tapping Wood again shows offers of every
     * resource.
     */
    private fun onOfferedResourceClick(view: View) {

        val viewIterator = offeredResourceViews.iterator()
        while (viewIterator.hasNext()) {
            val next = viewIterator.next()
            if (next != view) {
                next.isSelected = false
            }
        }
        view.isSelected = !view.isSelected

        if (view.isSelected) {
            offersAdapter.setOfferedResourceType(view.tag as Resources.ResourcesType)
        } else {
            offersAdapter.setOfferedResourceType(Resources.ResourcesType.ALL)
        }

        // A selected offer whose offered resource no longer equals the filter's type value is
        // deselected, which closes the overlay.
        if (selectedOffer != null) {

            val offeredResource = selectedOffer!!.offeredResource
            if (offeredResource != offersAdapter.getOfferedResourceType().type) {
                updateSelectedOffer(null, false)
            }
        }

        // The same resource cannot be both offered and searched
        if (view.isSelected) {

            // If the wanted row already filters on the resource just picked here, that wanted
            // button is cleared and the wanted filter reset to ALL. For example, choosing wanted
            // Clay and then offered Clay leaves only offered Clay active.
            val type = offersAdapter.getSearchedResourceType()
            if (type == view.tag as Resources.ResourcesType) {

                for (searchedView in searchedResourceViews) {

                    if (searchedView.tag as Resources.ResourcesType == view.tag as Resources.ResourcesType) {
                        searchedView.isSelected = false
                        offersAdapter.setSearchedResourceType(Resources.ResourcesType.ALL)
                    }
                }
            }
        }
    }

    /**
     * Stores the choice in the companion field so a later instance of this screen starts with the
     * same filter.
     */
    private fun onRate11Click(view: View) {
        rateFilter = FilterType.RATE_1_1
        offersAdapter.setOwnOffersOnly(true)
    }

    private fun onRate1xClick(view: View) {
        rateFilter = FilterType.RATE_1_X
        offersAdapter.setOwnOffersOnly(false)
    }

    /**
     * Mirrors onOfferedResourceClick for the wanted row: at most one button is selected, tapping
     * the selected button resets to ALL, and a selected offer with a different searched resource
     * is dropped.
     */
    private fun onSearchedResourceClick(view: View) {
        val viewIterator = searchedResourceViews.iterator()
        while (viewIterator.hasNext()) {
            val next = viewIterator.next()
            if (next != view) {
                next.isSelected = false
            }
        }
        view.isSelected = !view.isSelected
        if (view.isSelected) {

            offersAdapter.setSearchedResourceType(view.tag as Resources.ResourcesType)
        } else {
            offersAdapter.setSearchedResourceType(Resources.ResourcesType.ALL)
        }

        if (selectedOffer != null) {

            val searchedResource = selectedOffer!!.searchedResource
            if (searchedResource != offersAdapter.getSearchedResourceType().type) {
                updateSelectedOffer(null, false)
            }
        }

        // The same resource cannot be both searched and offered
        if (view.isSelected) {

            // Same conflict rule seen from the wanted side: an offered button for the same
            // resource is cleared and the offered filter returns to ALL.
            val type = offersAdapter.getOfferedResourceType()
            if (type == view.tag as Resources.ResourcesType) {

                for (offeredView in offeredResourceViews) {

                    if (offeredView.tag as Resources.ResourcesType == view.tag as Resources.ResourcesType) {
                        offeredView.isSelected = false
                        offersAdapter.setOfferedResourceType(Resources.ResourcesType.ALL)
                    }
                }
            }
        }
    }

    /**
     * Trader info is refreshed on every call, before the selection changes. With toggle true,
     * passing the offer that is already selected (same offerId) deselects it. With toggle false
     * the given offer is applied as it is, so callers pass false to keep or clear the selection
     * from code.
     */
    private fun updateSelectedOffer(offer: TradeOffer?, toggle: Boolean) {

        updateTraderInfo()

        // Selecting the already selected offer again deselects it
        var newOffer = offer
        if (toggle && newOffer != null && selectedOffer != null && newOffer.offerId == selectedOffer!!.offerId) {
            newOffer = null
        }
        selectedOffer = newOffer

        offersAdapter.setSelectedOffer(selectedOffer)

        if (selectedOffer != null) {
            overlayFragment.setTradeOffer(selectedOffer)
            // The overlay message is shown or hidden for each newly shown offer according to
            // PlayerHelper.isOnVacationOn104GameWorld.
            overlayFragment.setMessageVisible(PlayerHelper.isOnVacationOn104GameWorld())
            // The accept listener is attached only when the overlay goes from hidden to shown;
            // while it stays open, only the offer and the message change.
            if (!isShowingOverlay) {
                setShowOverlay(true)
                overlayFragment.setActionClickListener(acceptClickListener)
            }
        } else {
            overlayFragment.setTradeOffer(null)
            setShowOverlay(false)
        }
    }

    private fun updateTraderInfo() {
        if (merchants != null) {
            // One helper value fills both the available row and the gauge's current amount, and
            // the gauge's total is merchants.max. For example, with max 20 the gauge reads the
            // available count out of 20.
            val amountOfAvailableTraders = MerchantModelHelper.getAmountOfAvailableTraders(merchants!!)

            traderNeededView.setValue(merchants!!.max.toString())
            traderAvailableView.setValue(amountOfAvailableTraders.toString())
            traderSellingView.setValue(merchants!!.inOffers.toString())
            traderTransitView.setValue(merchants!!.inTransport.toString())

            merchantAmountOfTotalView.setCurrentAmount(amountOfAvailableTraders.toFloat())
            merchantAmountOfTotalView.setTotalAmount(merchants!!.max!!.toFloat())
        }
    }

    override fun initContent() {
        addSpacer()

        val traderBinder = MergeCellResourcesSendTraderinfoBinding.inflate(inflater)
        val traderInfoContainer = traderBinder.root
        addView(traderInfoContainer)

        traderNeededView = traderBinder.caSendresourcesTraderNeeded
        traderAvailableView = traderBinder.caSendresourcesTraderAvailable
        traderSellingView = traderBinder.caSendresourcesTraderSelling
        traderTransitView = traderBinder.caSendresourcesTraderTransit

        // This row stays hidden, although updateTraderInfo still writes merchants.max into it.
        traderNeededView.visibility = View.GONE

        // Both selector rows are inflated from the same layout; they differ only in header, click
        // listener and the list they fill.
        val searchResourceBinder = MergeCellMarketplaceBuySellResourcesSelectorBinding.inflate(inflater)
        val searchResourceContainer = searchResourceBinder.root
        val offerResourceBinder = MergeCellMarketplaceBuySellResourcesSelectorBinding.inflate(inflater)
        val offerResourceContainer = offerResourceBinder.root

        addView(searchResourceContainer)
        addView(offerResourceContainer)

        filterViewBinding = MergeCellMarketplaceBuySettingsBinding.inflate(inflater)
        addView(filterViewBinding.root)

        // Inflated with a null parent, so the row gets its layout parameters only when addView
        // adds it.
        val merchantsContainer = inflater.inflate(R.layout.merge_cell_merchants_overview, null, false)

        addView(merchantsContainer)

        merchantAmountOfTotalView = merchantsContainer.findViewById(R.id.merchants_overview_amount_total)

        addSpacer()
        addParentHeader(R.string.House_Tab12_DetailItemTradeOffersSubTitle)

        offersAdapter = MarketplaceForeignOffersAdapter(activity)

        addListAdapter(offersAdapter)

        addParentFooter()

        searchResourceContainer.setHeader(R.string.Type_Tab1_WantSubTitle)
        // Each map entry pairs a ResourcesType with a button id; the type is stored as the
        // button's tag, and the click handlers read it back to set the adapter filter.
        for (entry in resourceButtonIds) {
            val resourceButton = searchResourceContainer.findViewById<AmountOfTotalView>(entry.value)
            resourceButton.setOnClickListener(searchedResourceClickListener)
            resourceButton.tag = entry.key
            searchedResourceViews.add(resourceButton)
        }

        offerResourceContainer.setHeader(R.string.Type_Tab1_OfferSubTitle)
        for (entry in resourceButtonIds) {
            val resourceButton = offerResourceContainer.findViewById<AmountOfTotalView>(entry.value)
            resourceButton.setOnClickListener(offeredResourceClickListener)
            resourceButton.tag = entry.key
            offeredResourceViews.add(resourceButton)
        }

        offersAdapter.setOnItemClickListener(offerItemClickListener)

        // Created here and later used by updateSelectedOffer and the loader listener, so those
        // callbacks depend on initContent having run first.
        overlayFragment = AcceptOfferOverlayFragment()
        setOverlayFragment(overlayFragment)
    }

    override fun onStart() {
        super.onStart()
        // Merchants reach loaderListener asynchronously; the listener is unregistered in onStop,
        // so no updates arrive while the screen is stopped.
        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.CURRENT_MERCHANTS), loaderListener)
        offersAdapter.reload()
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        offersAdapter.cancelRequests()
        if (acceptRequest != null) {
            acceptRequest!!.cleanup()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // filterViewBinding comes from initContent. The radio button that matches the stored
        // rateFilter is checked, and the same setting is applied to the adapter so the list and
        // the radio group agree.
        val rate1To1Radio: RadioButton = filterViewBinding.marketplaceBuyFilterRate11
        val rate1To1Type1xRadio: RadioButton = filterViewBinding.marketplaceBuyFilterRate1x

        if (rateFilter == FilterType.RATE_1_1) {
            rate1To1Radio.isChecked = true
            offersAdapter.setOwnOffersOnly(true)
        } else if (rateFilter == FilterType.RATE_1_X) {
            rate1To1Type1xRadio.isChecked = true
            offersAdapter.setOwnOffersOnly(false)
        }

        rate1To1Radio.setOnClickListener { view -> onRate11Click(view) }
        rate1To1Type1xRadio.setOnClickListener { view -> onRate1xClick(view) }
    }
}
