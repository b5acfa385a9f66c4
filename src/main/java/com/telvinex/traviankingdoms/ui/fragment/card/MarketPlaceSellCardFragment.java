/*
 * Builds a marketplace card where the player composes a sell offer and sees and cancels their own
 * open offers. An offer has one offered resource and amount, one searched resource and amount, a
 * maximum transport duration and an alliance or kingdom limit. fillMergeAdapter stacks the rows,
 * wires the listeners and seeds a blank TradeOffer in mMyOffer. A tap on a resource button, the
 * duration row or an own offer goes through a select path that first clears the other selections,
 * then gives the shared SellResourcesOverlayFragment a state, a seekbar listener and an action
 * listener. Seekbar moves write into mMyOffer and rerender the buttons, ratio and merchant counts,
 * while loader and production callbacks refresh merchants, offers and stock.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.trade.TradeRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.MarketplaceOwnOffersAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSeekBar;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SellResourcesOverlayFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the production listener so storage updates reach onProductionChange; the registration
 * made in fillMergeAdapter is removed again in onDestroy.
 */
public class MarketPlaceSellCardFragment extends BaseMergeAdapterCardFragment implements VillageProductionWrapper.OnProductionChangeListener {

    /** PROPERTIES **/

    /**
     * List of all available resource types and its corresponding button ids,
     * used for referencing selectable buttons
     */
    private Map<Resources.ResourcesType, Integer> mResBtnMap = new HashMap<Resources.ResourcesType, Integer>() {{
        // Both selectors inflate the same layout, so each id resolves to a different button
        // depending on which selector view the lookup runs in. A HashMap has no fixed iteration
        // order, but both button lists are built from the same unchanged keySet.
        put(Resources.ResourcesType.WOOD, R.id.marketplace_buy_sell_resources_selector_woodBtn);
        put(Resources.ResourcesType.CLAY, R.id.marketplace_buy_sell_resources_selector_clayBtn);
        put(Resources.ResourcesType.IRON, R.id.marketplace_buy_sell_resources_selector_ironBtn);
        put(Resources.ResourcesType.CROP, R.id.marketplace_buy_sell_resources_selector_cropBtn);
    }};

    // offer selector
    private ContentBoxView mSelectOfferedResourceView;
    /**
     * Each button carries its ResourcesType as its tag, which the render and selection code read
     * back to know which resource it stands for.
     */
    private List<AmountOfTotalView> mOfferedResButtons;
    /**
     * Null until the first resource tap; set by the two selector listeners, it decides whether the
     * chosen type and the seekbar value go to the offered or the searched side of mMyOffer.
     */
    private ResourceSelectState mCurrentResourceSelectState;
    /**
     * Type chosen in the current selector; a second tap on the same type in the same selector
     * clears it.
     */
    private Resources.ResourcesType mSelectedResourceType;

    // searched resource selector
    private ContentBoxView mSelectSearchedResourceView;
    private List<AmountOfTotalView> mSearchedResButtons;

    // offer creation
    private View mSettingsView;
    private KeyValueView mRateView;             // ratio
    private KeyValueView mDurationView;         // duration
    private TextView mLimitLabel;               // ally || kingdom
    private Switch mAllianceSwitch;             // limit to ally / kingdom
    private AmountOfTotalView mMerchantsView;

    private KeyValueView mTraderAvailableView;  // available merchants
    private KeyValueView mTraderSellingView;    // selling merchants
    private KeyValueView mTraderNeededView;     // needed merchants
    private KeyValueView mTraderTransitView;    // transit merchants

    // offer adapter
    private MarketplaceOwnOffersAdapter mOffersAdapter;
    /**
     * Null when the loader delivers no offers; passed as is to the adapter by renderOffers.
     */
    private List<TradeOffer> mOwnOffers;

    // overlay
    private SellResourcesOverlayFragment mOverlay;

    // state
    private Resources mVillageResources;
    /**
     * Stays null until the merchants loader delivers, so renderMerchants draws nothing before
     * then.
     */
    private Merchants mTraderInfo;
    /**
     * The offer being composed; replaced by a blank one after each create tap.
     */
    private TradeOffer mMyOffer;
    /**
     * The own offer highlighted for cancelling, so at most one is selected at a time.
     */
    private TradeOffer mSelectedOffer;
    /**
     * Last create or cancel request, kept so stopDataLoading can clean it up.
     */
    private TradeRequest mTraderRequest;

    /**
     * Receives loader results for the two model types registered in startDataLoading.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> models) {
            // Only the first Merchants model is used, and an empty delivery keeps the previous
            // merchant data while still rerendering it.
            if (modelType == TravianLoaderManager.ModelType.CURRENT_MERCHANTS) {
                if (models != null &&  models.size() > 0) {
                    mTraderInfo = TravianLoaderManager.filterModels(models, Merchants.class).get(0);
                }

                // update merchants count
                renderMerchants();
                // The overlay's execute button is refreshed because its state is computed with the
                // merchant data just loaded.
                mOverlay.refreshExecuteButtonState();
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_OFFERS_OWN) {
                if (models != null &&  models.size() > 0) {
                    mOwnOffers = TravianLoaderManager.filterModels(models, TradeOffer.class);
                } else {
                    // An empty delivery clears the list instead of leaving stale offers on screen.
                    mOwnOffers = null;
                }

                renderOffers();
            }
        }

        @Override public void onLoaderReset() {}
        @Override public void onAllLoadersFinished() {}
    };

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("marketplace sell  card");
    }

    /** EVENT LISTENERS **/

    @Override
    public void onProductionChange(Resources resources) {
        // Clamping runs before rendering so the offered button never shows more than the new
        // stock; for example an offer of 800 with stock dropping to 650 is first cut to 650.
        mVillageResources = resources;
        validateOffer();
        renderAvailableResources();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The shared instance from getInstance holds this fragment as a listener; removing it
        // stops production updates from reaching a destroyed fragment.
        VillageProductionWrapper.getInstance().removeOnProductionChangeListener(this);
    }

    // selected duration by user
    View.OnClickListener onDurationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // init durationOnly state of overlay
            mOverlay.setOnSeekBarChangeListener(null);
            mOverlay.setActionClickListener(null);
            resetResourceSelection();
            resetOfferSelection();
            mOverlay.setData(mMyOffer, SellResourcesOverlayFragment.State.STATE_TRANSPORT_DURATION, mTraderInfo);
            // Toggle: a second tap on the duration row hides the overlay instead of showing it
            // again.
            mDurationView.setSelected(!mDurationView.isSelected());

            if (mDurationView.isSelected()) {
                if (!mShowOverlay) setShowOverlays(true);

                // seekbar in overlay is the "duration" slider
                mOverlay.setOnSeekBarChangeListener(new TravianSeekBar.SimpleOnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(TravianSeekBar seekBar, int progress, boolean fromUser) {
                        // Seekbar progress is stored directly as the maximum duration, which
                        // renderMaxDuration then shows through the hours placeholder.
                        mMyOffer.setMaximumDuration((long)progress);
                        renderMaxDuration();
                    }
                });

                // In duration mode the overlay action creates the offer from mMyOffer as it
                // stands.
                mOverlay.setActionClickListener(mCreateOfferClickListener);
            } else {
                setShowOverlays(false);
            }

            // The settings row is remembered for focusing whether the overlay opened or closed.
            mSelectedRowNr = getRowNr(mSettingsView);
        }
    };

    // switch state
    CompoundButton.OnCheckedChangeListener onAllianceSwitchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean onAllianceSwitch) {

            // Switch changes before initMyOffer has run are ignored.
            if (mMyOffer != null) {
                // limit to alliance or kingdom, depending on membership
                if (!TravianConstants.kingdomAllianceMerge && PlayerHelper.getPlayer().getAllianceId() != null && PlayerHelper.getPlayer().getAllianceId() > 0) {
                    mMyOffer.setLimitAlly(onAllianceSwitch);
                } else if (PlayerHelper.getPlayer().getKingdomId() != null && PlayerHelper.getPlayer().getKingdomId() > 0) {
                    mMyOffer.setLimitKingdom(onAllianceSwitch);
                }
            }
        }
    };

    // selected by user
    View.OnClickListener searchedResourcesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Coming from the offered selector, the old type is forgotten so selectResourceType
            // sees no match and selects the new button instead of toggling it off; wood offered,
            // then wood tapped under search, leaves wood selected as searched.
            if (mCurrentResourceSelectState == ResourceSelectState.SELECT_OFFER) {
                mSelectedResourceType = null;
            }
            mCurrentResourceSelectState = ResourceSelectState.SELECT_SEARCH;
            selectResourceButton(view);

            // remember this row for focusing
            mSelectedRowNr = getRowNr(mSelectSearchedResourceView);
        }
    };

    // same as above
    View.OnClickListener offeredResourcesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mirror of the searched listener: switching from the searched selector forgets the
            // old type so the tap always selects.
            if (mCurrentResourceSelectState == ResourceSelectState.SELECT_SEARCH) {
                mSelectedResourceType = null;
            }
            mCurrentResourceSelectState = ResourceSelectState.SELECT_OFFER;
            selectResourceButton(view);
            mSelectedRowNr = getRowNr(mSelectOfferedResourceView);
        }
    };

    View.OnClickListener mCreateOfferClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With kingdomAllianceMerge on, the kingdom limit is sent as the single limit flag,
            // otherwise the alliance limit; a null flag stays false. A maximum duration of 0 is
            // sent as -1.
            Boolean ally = false;
            if (TravianConstants.kingdomAllianceMerge && mMyOffer.getLimitKingdom() != null) {
                ally = mMyOffer.getLimitKingdom();
            } else if (mMyOffer.getLimitAlly() != null) {
                ally = mMyOffer.getLimitAlly();
            }

            // perform api call for offer creation
            mTraderRequest = TravianController.getTradeController().createOffer(VillageModelHelper.getCurrentVillageId(),
                                                                                mMyOffer.getOfferedResource().intValue(),
                                                                                mMyOffer.getOfferedAmount().intValue(),
                                                                                mMyOffer.getSearchedResource().intValue(),
                                                                                mMyOffer.getSearchedAmount().intValue(),
                                                                                ally,
                                                                                mMyOffer.getMaximumDuration() > 0 ? mMyOffer.getMaximumDuration().intValue() : -1,
                                                                                new RequestListener() {
                                                                                    @Override
                                                                                    public void onResponse(BaseRequest request, _ResponseBase response) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> response) {

                                                                                    }
                                                                                });
            // reset all state
            setShowOverlays(false);
            // Handlers and all selections are reset right after the request is sent, without
            // waiting for its reply.
            mOverlay.setOnSeekBarChangeListener(null);
            mOverlay.setActionClickListener(null);
            resetDurationSelection();
            resetOfferSelection();
            resetResourceSelection();
            // A new blank offer replaces mMyOffer, so every amount, ratio and duration display
            // returns to zero.
            initMyOffer(); // reset offer ui
        }
    };


    /** UI SETUP **/

    public MarketPlaceSellCardFragment() {
        super();
        setLoadDataOnCardStackExpanded(false);
    }

    /**
     * The row order here fixes the row numbers getRowNr returns for focusing: spacer, merchant
     * info, offered selector, searched selector, settings, spacer, header, own offers, footer.
     */
    @Override
    protected void fillMergeAdapter() {
        // list ui segments
        addSpacer();

        // trader
        View traderNeededView = mInflater.inflate(R.layout.merge_cell_resources_send_traderinfo, null, false);
        addView(traderNeededView);

        mTraderNeededView = ButterKnife.findById(traderNeededView, R.id.ca_sendresources_trader_needed);
        // Needed merchants show 0 until an amount is entered and merchant data has arrived.
        mTraderNeededView.setValue(TravianNumberFormat.Format_1.format(0));

        mTraderAvailableView = ButterKnife.findById(traderNeededView, R.id.ca_sendresources_trader_available);
        mTraderSellingView = ButterKnife.findById(traderNeededView, R.id.ca_sendresources_trader_selling);
        mTraderTransitView = ButterKnife.findById(traderNeededView, R.id.ca_sendresources_trader_transit);

        // offered resources selector
        mSelectOfferedResourceView = (ContentBoxView)mInflater.inflate(R.layout.merge_cell_marketplace_buy_sell_resources_selector, null, false);
        addView(mSelectOfferedResourceView);

        // searched resources selector
        mSelectSearchedResourceView = (ContentBoxView)mInflater.inflate(R.layout.merge_cell_marketplace_buy_sell_resources_selector, null, false);
        // Same layout as the offered selector; the header set below is what tells the two apart.
        addView(mSelectSearchedResourceView);

        // settings
        mSettingsView = mInflater.inflate(R.layout.merge_cell_marketplace_sell_settings, null, false);
        addView(mSettingsView);

        addSpacer();
        addHeader("Marketplace_Buy_Offers");

        // offers
        mOffersAdapter = new MarketplaceOwnOffersAdapter(getActivity());
        addAdapter(mOffersAdapter);
        addFooter();


        /*** CONFIGURE UI ***/

        //  searched resources
        mSelectSearchedResourceView.setHeader(R.string.Marketplace_Search_Want);

        mSearchedResButtons = new ArrayList<>();
        // Each of the four resource types gets its button looked up inside this selector only,
        // tagged with its type and routed to the searched listener.
        for (Resources.ResourcesType resourceType : mResBtnMap.keySet()) {
            int resId = mResBtnMap.get(resourceType);
            AmountOfTotalView resourceBtn = ButterKnife.findById(mSelectSearchedResourceView, resId);
            resourceBtn.setShowAmountOfTotal(true);
            resourceBtn.setOnClickListener(searchedResourcesClickListener);
            resourceBtn.setTag(resourceType);

            mSearchedResButtons.add(resourceBtn);
        }

        //  offered resources
         mSelectOfferedResourceView.setHeader(R.string.Marketplace_Offer_Have);

        mOfferedResButtons = new ArrayList<>();
        // Same wiring as the searched loop, but buttons go to the offered listener and list.
        for (Resources.ResourcesType resourceType : mResBtnMap.keySet()) {
            int resId = mResBtnMap.get(resourceType);
            AmountOfTotalView resourceBtn = ButterKnife.findById(mSelectOfferedResourceView, resId);
            resourceBtn.setShowAmountOfTotal(true);
            resourceBtn.setOnClickListener(offeredResourcesClickListener);
            resourceBtn.setTag(resourceType);

            mOfferedResButtons.add(resourceBtn);
        }

        // offers
        mOffersAdapter.setOnItemClickListener(new MarketplaceOwnOffersAdapter.OnItemClickListener() {
            // The row number is taken before selectOffer so the tapped offer can be focused.
            @Override
            public void onItemClick(TradeOffer o, int position) {
                // determine position of adapter entry in total mergeadapter for focussing this row
                mSelectedRowNr = getRowNr(mOffersAdapter, position);

                selectOffer(o, true);

            }
        });

        //  settings (merchants, ratio, duration, limit switch)
        mMerchantsView = ButterKnife.findById(mSettingsView, R.id.marketplace_sell_settings_merchantsView);
        mRateView = ButterKnife.findById(mSettingsView, R.id.marketplace_sell_settings_ratioView);
        mDurationView = ButterKnife.findById(mSettingsView, R.id.marketplace_sell_settings_durationView);

        mLimitLabel = ButterKnife.findById(mSettingsView, R.id.marketplace_sell_settings_limitLabel);
        mAllianceSwitch = ButterKnife.findById(mSettingsView, R.id.marketplace_sell_settings_allianceSwitch);
        // hide layout if player is not in kingdom/alliance
        if ((PlayerHelper.getPlayer() != null && PlayerHelper.getPlayer().getKingdomId() != null && PlayerHelper.getPlayer().getKingdomId() > 0) || (PlayerHelper.getPlayer() != null && PlayerHelper.getPlayer().getAllianceId() != null && PlayerHelper.getPlayer().getAllianceId() > 0)) {
            // The limit row shows when the player has a kingdom id or alliance id above 0; the
            // label switches to the kingdom text whenever a kingdom id exists, so the layout's own
            // label remains only for alliance-only players.
            ButterKnife.findById(mSettingsView, R.id.marketplace_sell_limit_layout).setVisibility(View.VISIBLE);
            if (PlayerHelper.getPlayer().getKingdomId() != null && PlayerHelper.getPlayer().getKingdomId() > 0) {
                mLimitLabel.setText(Loca.getString(R.string.Marketplace_Sell_LimitKingdom));
            }
        } else {
            ButterKnife.findById(mSettingsView, R.id.marketplace_sell_limit_layout).setVisibility(View.GONE);
        }

        // selecting duration of transport
        mDurationView.setOnClickListener(onDurationClickListener);
        mAllianceSwitch.setOnCheckedChangeListener(onAllianceSwitchChangeListener);

        // initMyOffer runs before the overlay exists; its render calls touch only views, and
        // renderMerchants draws nothing yet because mTraderInfo is still null.
        initMyOffer();

        // Registered here and removed in onDestroy.
        VillageProductionWrapper.getInstance().addOnProductionChangeListener(this);

        /*** OVERLAY ***/

        mOverlay = new SellResourcesOverlayFragment();
        addOverlayFragment(mOverlay);

        /*** RENDER ***/

        mVillageResources = VillageProductionWrapper.getCurrentStorage(VillageModelHelper.getVillage());
        // The overlay gets the starting stock directly; later stock changes only update this
        // fragment's buttons and clamp the offer.
        mOverlay.setCurrentResources(mVillageResources);

        renderAvailableResources();

        renderOfferedResources();
        renderSearchedResources();
        renderMaxDuration();
        renderRatio();
        renderMerchants();
    }

    /**
     * Starts a fresh offer with both limits off and zero duration and amounts; resource types stay
     * null, so no selector button shows an amount and none is disabled.
     */
    private void initMyOffer () {
        mMyOffer = new TradeOffer();
        mMyOffer.setLimitAlly(false);
        mMyOffer.setLimitKingdom(false);
        mMyOffer.setMaximumDuration(Long.valueOf(0));
        mMyOffer.setOfferedAmount(Long.valueOf(0));
        mMyOffer.setSearchedAmount(Long.valueOf(0));

        renderOfferedResources();
        renderSearchedResources();
        renderMaxDuration();
        renderRatio();
        renderMerchants();

    }

    /**
     * One listener is subscribed to both merchant and own-offer models; results arrive in
     * mDataModelListener.
     */
    @Override
    protected void startDataLoading() {
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[] {
                TravianLoaderManager.ModelType.CURRENT_MERCHANTS,
                TravianLoaderManager.ModelType.CURRENT_OFFERS_OWN},
                mDataModelListener);

    }

    /**
     * Unsubscribes from every model and cleans up the most recent create or cancel request, if one
     * was made.
     */
    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if (mTraderRequest != null) {
            mTraderRequest.cleanup();
        }
    }


    /** INTERACTION LOGIC **/

    /**
     * Executed if an offer or search button is selected. Ensures that only a single
     * resource type button is selected across the offered and searched resources selectors.
     */
    private void selectResourceButton(View button) {
        // reset all buttons
        for (View resBtn : mSearchedResButtons) {
            // The tapped button is skipped so its own state can be toggled below; every other
            // button in both selectors is cleared, which keeps at most one resource button
            // selected.
            if (resBtn != button) {
                resBtn.setSelected(false);
            }
        }
        for(View resBtn : mOfferedResButtons) {
            if (resBtn != button) {
                resBtn.setSelected(false);
            }
        }

        // select
        if (button != null) {
            // Resource selection and duration selection exclude each other.
            mDurationView.setSelected(false);
            // The button's toggle and the type toggle in selectResourceType stay in step: both
            // turn off on a repeat tap within one selector.
            button.setSelected(!button.isSelected());
            selectResourceType((Resources.ResourcesType)button.getTag(), true);
        }
    }

    /**
     * Open/close the overlays, if a resource type button was selected.
     * All handlers are reset, such that overlay controls can be enabled again
     * selectively.
     */
    private void selectResourceType(Resources.ResourcesType resourceType, boolean userAction) {
        // Overlay handlers are dropped first so the seekbar cannot write into the offer while its
        // state changes.
        mOverlay.setOnSeekBarChangeListener(null);
        mOverlay.setActionClickListener(null);
        resetDurationSelection();
        resetOfferSelection();
        if (userAction) {
            // A user tap on the already chosen type deselects it; programmatic calls always set
            // the given type.
            if (resourceType != null && mSelectedResourceType != null && resourceType.equals(mSelectedResourceType)) {
                mSelectedResourceType = null;
            } else {
                mSelectedResourceType = resourceType;
            }
        } else {
            mSelectedResourceType = resourceType;
        }

        if (mSelectedResourceType != null) {
            if (mCurrentResourceSelectState == ResourceSelectState.SELECT_OFFER) {
                // The enum's type number is stored in the offer, and the render methods compare it
                // against each button's tag.
                mMyOffer.setOfferedResource(mSelectedResourceType.type.longValue());
                renderOfferedResources();
            } else {
                mMyOffer.setSearchedResource(mSelectedResourceType.type.longValue());
                renderSearchedResources();
            }
            // Choosing a new offered type may leave an amount above that type's stock, so it is
            // clamped here.
            validateOffer();

            if (mCurrentResourceSelectState == ResourceSelectState.SELECT_OFFER) {
                mOverlay.setData(mMyOffer, SellResourcesOverlayFragment.State.STATE_RESOURCES_OFFER, mTraderInfo);
            } else {
                mOverlay.setData(mMyOffer, SellResourcesOverlayFragment.State.STATE_RESOURCES_SEARCH, mTraderInfo);
            }
            if (!mShowOverlay) setShowOverlays(true);

            // The searched amount is reset to the overlay's minimum each time a type is chosen, in
            // either selector, after setData has configured the overlay.
            setSearchedAmount((long)mOverlay.getMinResourceAmount());

            mOverlay.setOnSeekBarChangeListener(new TravianSeekBar.SimpleOnProgressChangeListener() {
                @Override
                public void onProgressChanged(TravianSeekBar seekBar, int progress, boolean fromUser) {
                    if (mCurrentResourceSelectState == ResourceSelectState.SELECT_OFFER) {
                        setOfferedAmount(progress);
                    } else {
                        // Searched progress is an offset above the minimum: with a minimum of 100
                        // and progress 250 the offer asks for 350.
                        setSearchedAmount((long)progress + (int)mOverlay.getMinResourceAmount());
                    }
                }
            });

            // The overlay action creates the offer from mMyOffer.
            mOverlay.setActionClickListener(mCreateOfferClickListener);

        } else {
            // Deselecting hides the overlay and leaves it with no handlers.
            setShowOverlays(false);
            mOverlay.setOnSeekBarChangeListener(null);
            mOverlay.setActionClickListener(null);
        }
    }

    /**
     * Offered amount changes also refresh available totals, because the searched buttons' total is
     * derived from the offer via getMaxSearchedResourceAmount.
     */
    private void setOfferedAmount(long amount) {
        // ui update
        mMyOffer.setOfferedAmount(amount);
        renderOfferedResources();
        renderAvailableResources();
        renderRatio();
        renderMerchants();
        mOverlay.refreshExecuteButtonState();
    }

    /**
     * Unlike setOfferedAmount, the available-resource totals are left alone here.
     */
    private void setSearchedAmount(long amount) {
        mMyOffer.setSearchedAmount(amount);
        renderSearchedResources();
        renderRatio();
        renderMerchants();
        mOverlay.refreshExecuteButtonState();
    }

    private void selectOffer(TradeOffer offer, boolean userAction) {
        // reset overlay handlers and other selections
        mOverlay.setOnSeekBarChangeListener(null);
        mOverlay.setActionClickListener(null);
        resetDurationSelection();
        resetResourceSelection();

        if (userAction) {
            // Same toggle rule as selectResourceType but matched by offer id: tapping the selected
            // offer again clears the selection.
            if (offer != null && mSelectedOffer != null && offer.getOfferId().equals(mSelectedOffer.getOfferId())) {
                mSelectedOffer = null;
            } else {
                mSelectedOffer = offer;
            }
        } else {
            mSelectedOffer = offer;
        }

        if (mOffersAdapter != null) {
            // The adapter highlights the selection, or none once it is cleared.
            mOffersAdapter.setSelectedOffer(mSelectedOffer);
        }

        if (mSelectedOffer != null) {
            // The overlay shows the selected offer in delete mode; no seekbar listener is set in
            // this state.
            mOverlay.setData(mSelectedOffer, SellResourcesOverlayFragment.State.STATE_DELETE_OFFER, mTraderInfo);
            if (!mShowOverlay) setShowOverlays(true);

            // call api to cancel offer
            mOverlay.setActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The offer is marked deleted locally once the server accepts the cancel request.
                    // selectOffer(null, false) then hides the overlay, and focus returns to the
                    // first row.
                    final TradeOffer cancelledOffer = mSelectedOffer;
                    // The offer is kept in a local because selectOffer(null, false) just below
                    // clears mSelectedOffer before the reply can arrive.
                    mTraderRequest = TravianController.getTradeController().cancelOffer(mSelectedOffer.getOfferId(),
                            new RequestListener() {
                                @Override
                                public void onResponse(BaseRequest request, _ResponseBase response) {
                                    // mOwnOffers is handed to the adapter again after the state
                                    // change so the list is redrawn.
                                    cancelledOffer.setLocalState(TradeOffer.LocalState.DELETED);
                                    renderOffers();
                                }

                                @Override
                                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> response) {

                                }
                            });

                    selectOffer(null, false);
                    mSelectedRowNr = 0;
                }
            });
        } else {
            setShowOverlays(false);
        }
    }


    /** RENDERING **/

    private void renderAvailableResources() {
        // Offered buttons show the village stock of their own type as total; a type missing from
        // the stock map keeps its previous total.
        if (mVillageResources != null && mOfferedResButtons != null) {
            for (AmountOfTotalView button : mOfferedResButtons) {

                Resources.ResourcesType resBtnType = (Resources.ResourcesType)button.getTag();
                if (mVillageResources.containsKey(resBtnType)) {
                    button.setTotalAmount((float)mVillageResources.get(resBtnType).floatValue());
                }
            }
        }

        if (mSearchedResButtons != null && mMyOffer != null) {
            for (AmountOfTotalView button : mSearchedResButtons) {
                // Every searched button gets the same total, the largest searchable amount the
                // helper derives from the current offer.
                button.setTotalAmount((float)MerchantModelHelper.getMaxSearchedResourceAmount(mMyOffer));
            }
        }
    }

    private void renderOfferedResources() {
        if (mOfferedResButtons != null && mMyOffer != null) {

            for (AmountOfTotalView button : mOfferedResButtons) {
                Resources.ResourcesType resBtnType = (Resources.ResourcesType)button.getTag();
                // Only the button of the offered type shows the offered amount; all other offered
                // buttons show 0.
                if (mMyOffer.getOfferedResource() != null && resBtnType.type == mMyOffer.getOfferedResource().intValue()) {
                    button.setCurrentAmount(mMyOffer.getOfferedAmount().longValue());
                    // don't disable offered resources selectors
                } else {
                    button.setCurrentAmount(0.0F);
                }
            }

            // if offered is already selected, disable this res from search options
            if (mSearchedResButtons != null) {
                for (AmountOfTotalView button : mSearchedResButtons) {
                    Resources.ResourcesType resBtnType = (Resources.ResourcesType)button.getTag();
                    // The searched button of the offered type is disabled only while the offered
                    // amount is above 0, so a type chosen with amount 0 stays searchable.
                    if (mMyOffer.getOfferedAmount() > 0 && mMyOffer.getOfferedResource() != null && resBtnType == Resources.ResourcesType.create(mMyOffer.getOfferedResource().toString())) {
                        button.setEnabled(false);
                    } else {
                        button.setEnabled(true);
                    }
                }
            }
        }
    }

    private void renderSearchedResources() {
        if (mSearchedResButtons != null &&  mMyOffer != null) {
            for (AmountOfTotalView button : mSearchedResButtons) {
                Resources.ResourcesType resBtnType = (Resources.ResourcesType)button.getTag();
                // Only the button of the searched type shows the searched amount; the rest show 0.
                if (mMyOffer.getSearchedResource() != null && resBtnType.type == mMyOffer.getSearchedResource().intValue()) {
                    button.setCurrentAmount(mMyOffer.getSearchedAmount().longValue());
                } else {
                    button.setCurrentAmount(0.0F);
                }
            }

            // if searched is already selected, disable this res from offered options
            if (mOfferedResButtons != null) {
                for (AmountOfTotalView button : mOfferedResButtons) {
                    Resources.ResourcesType resBtnType = (Resources.ResourcesType)button.getTag();
                    // Mirror of the offered rule: the offered button of the searched type is
                    // disabled while the searched amount is above 0.
                    if (mMyOffer.getSearchedAmount() > 0 && mMyOffer.getSearchedResource() != null && resBtnType == Resources.ResourcesType.create(mMyOffer.getSearchedResource().toString())) {
                        button.setEnabled(false);
                    } else {
                        button.setEnabled(true);
                    }
                }
            }
        }
    }

    private void renderMaxDuration() {
        if (mDurationView != null && mMyOffer != null) {
            // The stored duration fills the value for the hours placeholder of the localized text.
            mDurationView.setValue(Loca.getString(R.string.Marketplace_Sell_OfferDuration, "hours", mMyOffer.getMaximumDuration()));
        }
    }

    private void renderRatio() {
        if (mRateView != null && mMyOffer != null) {
            // The ratio comes from the helper and is limited to two decimal places by
            // clipDecimalPlaces.
            mRateView.setValue(TravianNumberFormat.clipDecimalPlaces(MerchantModelHelper.getTradeOfferRatio(mMyOffer),2));
        }
    }

    private void renderMerchants() {
        // Nothing renders until merchant data has loaded, and the detail rows also wait for an
        // offer to exist.
        if (mMerchantsView != null && mTraderInfo != null) {
            mMerchantsView.setTotalAmount(mTraderInfo.getMax().longValue());
            if (mMyOffer != null) {
                mMerchantsView.setCurrentAmount(MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo));

                mMerchantsView.setTotalAmount(mTraderInfo.getMax().longValue());

                Long availableTraders = MerchantModelHelper.getAmountOfAvailableTraders(mTraderInfo);
                mTraderAvailableView.setValue(availableTraders.toString());
                mTraderSellingView.setValue(mTraderInfo.getInOffers().toString());
                mTraderTransitView.setValue(mTraderInfo.getInTransport().toString());

                // The needed count is derived from the offered amount and the loaded merchant
                // data.
                double neededTraders = MerchantModelHelper.getAmountOfRequiredTraders(mMyOffer.getOfferedAmount(), mTraderInfo);
                // getAmountOfRequiredTraders already rounds up, for example 2.7 needed merchants
                // shows as 3.
                mTraderNeededView.setValue(TravianNumberFormat.Format_1.format((int)neededTraders));
            }
        }
    }

    private void renderOffers() {
        // The adapter may not exist yet if loader results arrive before fillMergeAdapter.
        if (mOffersAdapter != null)
            mOffersAdapter.setData(mOwnOffers);
    }


    /** HELPERS **/

    /**
     * Clamps the offered amount to the amount of the offered resource available in the village.
     */
    private void validateOffer() {
        // Needs an offer, known stock and a chosen offered type; without a type there is nothing
        // to clamp.
        if (mMyOffer != null && mVillageResources != null && mMyOffer.getOfferedResource() != null) {
            Resources.ResourcesType offeredResource = Resources.ResourcesType.create(mMyOffer.getOfferedResource().toString());
            // An offer of 800 against a stock of 650 is cut to 650 through setOfferedAmount, which
            // also rerenders the buttons, ratio and merchants.
            if (mMyOffer.getOfferedAmount().longValue() > mVillageResources.get(offeredResource).doubleValue()) {
                setOfferedAmount(mVillageResources.get(offeredResource).longValue());
            }
        }
    }

    private void resetResourceSelection() {
        // Passing null clears every resource button without selecting one, and the chosen type is
        // then forgotten.
        selectResourceButton(null);
        mSelectedResourceType = null;
    }

    private void resetOfferSelection() {
        // Clears both the stored selection and the adapter's highlight.
        mSelectedOffer = null;
        if (mOffersAdapter != null) mOffersAdapter.setSelectedOffer(null);
    }

    private void resetDurationSelection() {
        // Only the row's selected look is cleared; the stored duration in mMyOffer stays.
        mDurationView.setSelected(false);
    }


    /** TYPES **/

    public enum ResourceSelectState { SELECT_OFFER, SELECT_SEARCH };

}
