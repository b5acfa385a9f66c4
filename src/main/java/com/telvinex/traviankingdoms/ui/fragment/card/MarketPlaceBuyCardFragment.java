/*
 * Shows a marketplace card listing trade offers from an offers adapter, with filters for the
 * wanted resource, the offered resource and the rate, and lets the user accept one offer.
 * fillMergeAdapter builds the list: merchant counts, two resource selectors, rate settings, a
 * merchant total, then the offers adapter and the overlay. onInflateView then wires the rate radio
 * buttons. startDataLoading subscribes to current merchant data and reloads offers, and
 * stopDataLoading undoes both. Every selection change goes through selectOfferItem, which
 * refreshes merchant values, updates the adapter and shows or hides the accept overlay whose
 * button sends the accept request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.MarketplaceForeignOffersAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.AcceptOfferOverlayFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketPlaceBuyCardFragment extends BaseMergeAdapterCardFragment {

    private KeyValueView mTraderNeededView;
    private KeyValueView mTraderAvailableView;
    private KeyValueView mTraderSellingView;
    private KeyValueView mTraderTransitView;
    private MarketplaceForeignOffersAdapter mOffersAdapter;
    private AcceptOfferOverlayFragment mOverlay;
    private TradeOffer mSelectedOffer;
    private List<View> mOfferedResButtons;
    private List<View> mSearchedResButtons;

    /**
     * Maps each resource type to its button id. Both selector cells inflate the same layout, so
     * this one map serves both cells, with each lookup scoped to its own cell. HashMap order is
     * not fixed, so the button lists follow no set order; the listeners find buttons by tag, not
     * by position.
     */
    private Map<Resources.ResourcesType, Integer> mResBtnMap = new HashMap<Resources.ResourcesType, Integer>() {{
        put(Resources.ResourcesType.WOOD, R.id.marketplace_buy_sell_resources_selector_woodBtn);
        put(Resources.ResourcesType.CLAY, R.id.marketplace_buy_sell_resources_selector_clayBtn);
        put(Resources.ResourcesType.IRON, R.id.marketplace_buy_sell_resources_selector_ironBtn);
        put(Resources.ResourcesType.CROP, R.id.marketplace_buy_sell_resources_selector_cropBtn);
    }};
    private Merchants mTraderInfo;
    private AmountOfTotalView mMerchantAmountOfTotalView;
    private View mFilterView;
    private RadioButton mFilterButtonRate11;
    private RadioButton mFilterButtonRate1X;
    /**
     * Holds only the latest accept request so stopDataLoading can clean it up; an earlier request
     * is replaced when a new one starts.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mTradeRequest;

    public MarketPlaceBuyCardFragment() {
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("marketplace buy card");
    }

    @Override
    protected void fillMergeAdapter() {
        addSpacer();
        View traderView = mInflater.inflate(R.layout.merge_cell_resources_send_traderinfo, null, false);
        addView(traderView);
        mTraderNeededView = ButterKnife.findById(traderView, R.id.ca_sendresources_trader_needed);
        mTraderAvailableView = ButterKnife.findById(traderView, R.id.ca_sendresources_trader_available);
        mTraderSellingView = ButterKnife.findById(traderView, R.id.ca_sendresources_trader_selling);
        mTraderTransitView = ButterKnife.findById(traderView, R.id.ca_sendresources_trader_transit);

        // Only the available, selling and transit rows stay visible; setOverviewValues still
        // writes the needed row.
        mTraderNeededView.setVisibility(View.GONE);

        // The same selector layout is inflated twice, once for the wanted resource and once for
        // the offered one, so its ids repeat and must be looked up inside the matching cell.
        ContentBoxView searchedResCell = (ContentBoxView) mInflater.inflate(R.layout.merge_cell_marketplace_buy_sell_resources_selector, null, false);
        addView(searchedResCell);

        ContentBoxView offeredResCell = (ContentBoxView) mInflater.inflate(R.layout.merge_cell_marketplace_buy_sell_resources_selector, null, false);
        addView(offeredResCell);

        mFilterView = mInflater.inflate(R.layout.merge_cell_marketplace_buy_settings, null, false);
        addView(mFilterView);

        View headerView = mInflater.inflate(R.layout.merge_cell_merchants_overview, null, false);
        addView(headerView);
        mMerchantAmountOfTotalView = ButterKnife.findById(headerView, R.id.merchants_overview_amount_total);

        addSpacer();

        addHeader("Marketplace_Buy_Offers");
        // The adapter is created here, and the filter and click listeners call it directly, so
        // this method must run before onInflateView and before any of those listeners.
        addAdapter(mOffersAdapter = new MarketplaceForeignOffersAdapter(getActivity()));
        addFooter();

        searchedResCell.setHeader(R.string.Marketplace_Search_Want);

        // Each button is tagged with its resource type so the click listeners can read the type
        // back; the list lets a listener clear the other buttons in the same group.
        mSearchedResButtons = new ArrayList<>();
        for (Resources.ResourcesType type : mResBtnMap.keySet()) {
            AmountOfTotalView view = ButterKnife.findById(searchedResCell, mResBtnMap.get(type));
            view.setOnClickListener(searchedResourcesClickListener);
            view.setTag(type);
            mSearchedResButtons.add(view);
        }

        offeredResCell.setHeader(R.string.Marketplace_Offer_Have);

        mOfferedResButtons = new ArrayList<>();
        for (Resources.ResourcesType type : mResBtnMap.keySet()) {
            AmountOfTotalView view = ButterKnife.findById(offeredResCell, mResBtnMap.get(type));
            view.setOnClickListener(offeredResourcesClickListener);
            view.setTag(type);
            mOfferedResButtons.add(view);
        }

        mOffersAdapter.setOnItemClickListener(offerItemClickListener);

        // The overlay's action listener is attached later, in selectOfferItem, the first time an
        // offer is shown.
        mOverlay = new AcceptOfferOverlayFragment();
        addOverlayFragment(mOverlay);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // mFilterView is assigned in fillMergeAdapter, so it must already be set when this runs.
        mFilterButtonRate11 = ButterKnife.findById(mFilterView, R.id.marketplace_buy_filter_rate11);
        mFilterButtonRate1X = ButterKnife.findById(mFilterView, R.id.marketplace_buy_filter_rate1x);

        // Restores the rate choice kept in the static currentFilterType: RATE_1_1 passes true to
        // setOwnOffersOnly and RATE_1_X passes false. With the default RATE_1_X, the 1:X button
        // starts checked.
        if (currentFilterType == FilterType.RATE_1_1) {
            mFilterButtonRate11.setChecked(true);
            mOffersAdapter.setOwnOffersOnly(true);
        } else if (currentFilterType == FilterType.RATE_1_X) {
            mFilterButtonRate1X.setChecked(true);
            mOffersAdapter.setOwnOffersOnly(false);
        }

        // Each click updates both the static choice, so a later instance starts with it, and the
        // adapter's filter.
        mFilterButtonRate11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFilterType = FilterType.RATE_1_1;
                mOffersAdapter.setOwnOffersOnly(true);
            }
        });

        mFilterButtonRate1X.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFilterType = FilterType.RATE_1_X;
                mOffersAdapter.setOwnOffersOnly(false);
            }
        });
    }

    @Override
    protected void startDataLoading() {
        // Only merchant data comes through the loader; offers are fetched by the adapter's own
        // reload.
        TravianLoaderManager.getInstance().registerListener(
            new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.CURRENT_MERCHANTS
            },
            mDataModelListener);
        mOffersAdapter.reload();
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        // Also cancels the adapter's requests and any pending accept request, so no callback
        // arrives after loading stops.
        mOffersAdapter.cancelRequests();
        if(mTradeRequest != null) {
            mTradeRequest.cleanup();
        }
    }

    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> results) {
            // Null or empty results are ignored, keeping the last merchant data; otherwise the
            // first Merchants model found is used.
            if (modelType == TravianLoaderManager.ModelType.CURRENT_MERCHANTS
                && results != null && results.size() > 0) {
                mTraderInfo = TravianLoaderManager.filterModels(results, Merchants.class).get(0);
                mOverlay.setMerchants(mTraderInfo);
                // Re-applies the current selection with toggle off, which refreshes the merchant
                // values and keeps the selected offer; with no selection the overlay stays hidden.
                selectOfferItem(mSelectedOffer, false);
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };

    /**
     * Makes the wanted-resource buttons a group where at most one is selected and a second click
     * clears it. For example, clicking WOOD selects it and filters by WOOD; clicking WOOD again
     * deselects it and the filter returns to ALL.
     */
    View.OnClickListener searchedResourcesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (View view : mSearchedResButtons) {
                if ( view != v) view.setSelected(false);
            }

            v.setSelected(!v.isSelected());

            if (v.isSelected()) {
                mOffersAdapter.setSearchedResourceType((Resources.ResourcesType) v.getTag());
            } else {
                mOffersAdapter.setSearchedResourceType(Resources.ResourcesType.ALL);
            }

            // Drops the selected offer when its searched resource differs from the type of the new
            // filter.
            if (mSelectedOffer != null && mSelectedOffer.getSearchedResource() != mOffersAdapter.getSearchedResourceType().getType()) {
                selectOfferItem(null, false);
            }

            // the same resource can't be searched and offered at once
            if (v.isSelected() && mOffersAdapter.getOfferedResourceType() == (Resources.ResourcesType) v.getTag()) {
                // Deselects the offered button with the same type and resets the offered filter to
                // ALL.
                for (View view : mOfferedResButtons) {
                    if ((Resources.ResourcesType) view.getTag() == (Resources.ResourcesType) v.getTag()) {
                        view.setSelected(false);
                        mOffersAdapter.setOfferedResourceType(Resources.ResourcesType.ALL);}
                    }
                }
        }
    };

    /**
     * Mirrors the wanted-resource listener for the offered-resource buttons, with the two groups
     * swapped.
     */
    View.OnClickListener offeredResourcesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (View view : mOfferedResButtons) {
                if (view != v) view.setSelected(false);
            }

            v.setSelected(!v.isSelected());

            if (v.isSelected()) {
                mOffersAdapter.setOfferedResourceType((Resources.ResourcesType) v.getTag());
            } else {
                mOffersAdapter.setOfferedResourceType(Resources.ResourcesType.ALL);
            }

            if (mSelectedOffer != null && mSelectedOffer.getOfferedResource() != mOffersAdapter.getOfferedResourceType().getType()) {
                selectOfferItem(null, false);
            }

            // Picking an offered resource that is already the wanted one clears that wanted button
            // and resets the wanted filter to ALL.
            if (v.isSelected() && mOffersAdapter.getSearchedResourceType() == (Resources.ResourcesType) v.getTag()) {
                for (View view : mSearchedResButtons) {
                    if ((Resources.ResourcesType) view.getTag() == (Resources.ResourcesType) v.getTag()) {
                        view.setSelected(false);
                        mOffersAdapter.setSearchedResourceType(Resources.ResourcesType.ALL);
                    }
                }

            }
        }
    };

    MarketplaceForeignOffersAdapter.OnItemClickListener offerItemClickListener = new MarketplaceForeignOffersAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TradeOffer offer, int position) {
            // Stores the clicked item's row number within the whole merge adapter, not its
            // position in the offers adapter.
            mSelectedRowNr = getRowNr(mOffersAdapter, position);
            // Toggle is on, so clicking the offer that is already selected deselects it and hides
            // the overlay.
            selectOfferItem(offer, true);
        }
    };

    View.OnClickListener mExecuteBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSelectedOffer != null) {
                // The offer is marked DELETED and the adapter is notified at once, before any
                // response; the full list is reloaded only when the accept response arrives.
                mSelectedOffer.setLocalState(TradeOffer.LocalState.DELETED);
                mTradeRequest = TravianController.getTradeController().acceptOffer(mSelectedOffer.getOfferId(), VillageModelHelper.getCurrentVillageId()).executeAsync(new com.telvinex.traviankingdoms.connection.request.SimpleRequestListener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        mOffersAdapter.reload();
                    }
                });
                mOffersAdapter.notifyDataSetChanged();

                // Clears the selection, which also hides the overlay.
                selectOfferItem(null, false);
            }
        }
    };

    /**
     * With toggle on, an offer whose id equals the current selection clears it; any other offer,
     * or null, replaces it. For example, with offer 5 selected, clicking 5 gives no selection and
     * clicking 7 selects 7. With toggle off the given offer, possibly null, is simply stored.
     */
    private void selectOfferItem(TradeOffer offer, boolean toggle) {
        setOverviewValues();

        if (toggle) {
            if (offer != null
                    && mSelectedOffer != null
                    && offer.getOfferId() == mSelectedOffer.getOfferId()) {
                mSelectedOffer = null;
            } else {
                mSelectedOffer = offer;
            }
        } else {
            mSelectedOffer = offer;
        }

        if (mOffersAdapter != null) {
            mOffersAdapter.setSelectedOffer(mSelectedOffer);
        }

        if (mSelectedOffer != null) {
            mOverlay.setTradeOffer(mSelectedOffer);

            // The action listener is attached only when the overlay changes from hidden to shown;
            // while it is already showing, only its offer is updated.
            if ( mShowOverlay == false ) {
                setShowOverlays(true);
                mOverlay.setActionClickListener(mExecuteBtnListener);
            }
        } else {
            mOverlay.setTradeOffer(null);
            setShowOverlays(false);
        }
    }

    private void setOverviewValues() {
        // Does nothing until the first merchant data has arrived through the loader listener.
        if (mTraderInfo != null) {
            Long amountOfAvailableTraders = MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo);

            mTraderNeededView.setValue(mTraderInfo.getMax().toString());
            mTraderAvailableView.setValue(amountOfAvailableTraders.toString());
            mTraderSellingView.setValue(mTraderInfo.getInOffers().toString());
            mTraderTransitView.setValue(mTraderInfo.getInTransport().toString());

            // The current amount is passed as the Long from the helper, while the total goes in
            // through intValue.
            mMerchantAmountOfTotalView.setCurrentAmount(amountOfAvailableTraders);
            mMerchantAmountOfTotalView.setTotalAmount(mTraderInfo.getMax().intValue());
        }
    }

    private enum FilterType {RATE_1_1, RATE_1_X}

    /**
     * Static, so the rate choice is shared by all instances of this fragment and kept for the life
     * of the process.
     */
    private static FilterType currentFilterType = FilterType.RATE_1_X;
}
