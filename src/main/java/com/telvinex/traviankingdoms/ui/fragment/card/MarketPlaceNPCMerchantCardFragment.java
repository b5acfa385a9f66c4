/*
 * Lets the player rebalance a village's wood, clay, iron and crop through the NPC merchant, using
 * a card that lists one editable row per resource above a total and a convert button. The card
 * registers for the current village and player models. Each village load rebuilds the rows from
 * current storage, and each player load refreshes whether the convert actions are enabled. Tapping
 * a row opens an overlay slider. Moving the slider shifts units between that row and the other
 * unlocked rows so that the total stays fixed. Confirming the payment popup turns the rows into an
 * npcTrade premium request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.util.Log;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.premium.PremiumFeatureRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.adapter.NPCMerchantResourcesAdapter;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.UpgradeDragMenu;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceNPCMerchantContentFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.NPCMerchantOverlayFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Listens for production changes so the card can be registered with VillageProductionWrapper. The
 * registration is added in fillMergeAdapter and removed in onDestroy.
 */
public class MarketPlaceNPCMerchantCardFragment extends BaseMergeAdapterCardFragment implements VillageProductionWrapper.OnProductionChangeListener
{
    private CountdownButton mExecuteButton;

    // Data
    private ArrayList<MarketPlaceNPCMerchantContentFragment.ResourceToConvert> mResourcesToConvert;
    /**
     * Type of the row currently open in the overlay, or null when no row is selected.
     * getSelectedResourceToSend looks the row up by this type.
     */
    private Resources.ResourcesType mSelectedResourceType;

    // Adapters
    private NPCMerchantResourcesAdapter mResourcesAdapter;
    private NPCMerchantOverlayFragment mOverlay;

    // Views
    private KeyValueView mResourceAmountView;

    /**
     * Set to true each time initResourcesToConvert builds a fresh list. Cleared after the first
     * updateResourcesToConvert pass that finds storage. While it is set, that pass keeps the
     * freshly built send amounts instead of starting from stored amounts.
     */
    private boolean mResourcesNeedInitalize = true;

    // model data
    private Player mPlayer;
    private Village mVillage;
    /**
     * The last trade request sent. It is cleaned up in stopDataLoading.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mPremiumRequest;

    /**
     * Non-null only when the fragment was opened from the upgrade drag menu with a building cost.
     * While it is set, updates keep the send amounts derived from that cost and do not track
     * storage changes.
     */
    private Resources mUpgradeCost;

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("npc merchant card");
    }

    /**
     * Views are added in display order: spacer, description, resource rows, spacer, total, convert
     * button, then the overlay. The row list is created at the end, so it exists before any loader
     * callback reads it.
     */
    @Override
    protected void fillMergeAdapter()
    {
        addSpacer();

        setInfoView();

        setResourceAdapter();

        addSpacer();

        setResourceAmountView();

     	// Button
        View v = mInflater.inflate(R.layout.include_npc_trader_convertbutton, null, false);
        addView(v);
        mExecuteButton = (CountdownButton) v.findViewById(R.id.ov_ok_btn);
        // The button and the overlay action both open the same payment popup. It is built from the
        // loaded player and the village looked up by current id, and confirming it runs
        // swapResourcesClickListener.
        mExecuteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Village village = VillageModelHelper.getVillage(VillageModelHelper.getCurrentVillageId());
                ResourceSwapHelper.SwapState swapState = ResourceSwapHelper.getResourceSwapStateForNPCTrader(mPlayer, village);
                PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity)MarketPlaceNPCMerchantCardFragment.this.getActivity(), swapState, MarketPlaceNPCMerchantCardFragment.this.getView(), swapResourcesClickListener);
            }
        });

        // Overlay
        addOverlayFragment(mOverlay = new NPCMerchantOverlayFragment());
        mOverlay.setActionClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Village village = VillageModelHelper.getVillage(VillageModelHelper.getCurrentVillageId());
                ResourceSwapHelper.SwapState swapState = ResourceSwapHelper.getResourceSwapStateForNPCTrader(mPlayer, village);
                PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity)MarketPlaceNPCMerchantCardFragment.this.getActivity(), swapState, MarketPlaceNPCMerchantCardFragment.this.getView(), swapResourcesClickListener);
            }
        });

        // Removed again in onDestroy.
        VillageProductionWrapper.getInstance().addOnProductionChangeListener(this);
        initResourcesToConvert();
    }

    /**
     * Both models report through mDataModelListener. onAllLoadersFinished fires once both have
     * been delivered.
     */
    @Override
    protected void startDataLoading()
    {
        // Load data
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                        TravianLoaderManager.ModelType.PLAYER
                }, mDataModelListener
        );
    }

    /**
     * Stops model callbacks and cleans up any trade request still pending, so its response no
     * longer refreshes this card.
     */
    @Override
    protected void stopDataLoading()
    {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if (mPremiumRequest != null)
            mPremiumRequest.cleanup();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        VillageProductionWrapper.getInstance().removeOnProductionChangeListener(this);
    }

    /**
     * Loader callback
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data)
        {
            // A village update rebuilds the list from scratch and then fills it from storage.
            // Locks and slider edits made before the update are therefore replaced.
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE)
            {
                if (data != null && data.size() > 0)
                {
                    mVillage = (Village) data.get(0);
                    initResourcesToConvert();
                    updateResourcesToConvert();
                }
            }
            else if (type == TravianLoaderManager.ModelType.PLAYER)
            {
                if (data != null && data.size() > 0)
                {
                    // The player is needed only for the swap state shown in the payment popup, and
                    // to re-evaluate the convert actions.
                    mPlayer = (Player) data.get(0);
                    refreshExecuteButtonState();
                }
            }
        }

        // Rows stay disabled from setResourceAdapter until both models have arrived. Before that,
        // storage and capacity are not yet available for the slider to use.
        @Override
        public void onAllLoadersFinished()
        {
            // After initial loading , enable item selection
            mResourcesAdapter.setEnabled2(true);
        }

        @Override
        public void onLoaderReset()
        {
        }
    };

    /**
     * Runs when the payment popup is confirmed. It reads the send amount of each row by position
     * (wood, clay, iron, then crop), so the list order must match.
     */
    private View.OnClickListener swapResourcesClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Resources resourcesToTrade = new Resources();
            resourcesToTrade.put(Resources.ResourcesType.WOOD, mResourcesToConvert.get(0).sendAmount);
            resourcesToTrade.put(Resources.ResourcesType.CLAY, mResourcesToConvert.get(1).sendAmount);
            resourcesToTrade.put(Resources.ResourcesType.IRON, mResourcesToConvert.get(2).sendAmount);
            // With the crop diet rule active, the list has no crop row, so crop is not put into
            // the trade.
            if (!TravianConstants.specialRuleConfig.isCropDietActive())
                resourcesToTrade.put(Resources.ResourcesType.CROP, mResourcesToConvert.get(3).sendAmount);

            // Distribute the resources to trade based on the current storage

            Resources villageResourcesFromStorage = VillageProductionWrapper.getCurrentStorage(mVillage);
            if (villageResourcesFromStorage != null)
            {
                Resources storageCapacity = mVillage.getStorageCapacity();

                // Rows the player locked through the overlay are passed by type, so distribute can
                // treat them differently from the free rows.
                Set<Resources.ResourcesType> lockedResources = new HashSet<>();
                for (int i = 0; i < mResourcesToConvert.size(); i++)
                    if (mResourcesToConvert.get(i).selected)
                        lockedResources.add(mResourcesToConvert.get(i).type);
                // The requested amounts are passed, together with current storage, capacity and
                // production, through distribute, and its result is what the request sends.
                resourcesToTrade = villageResourcesFromStorage.distribute(storageCapacity, resourcesToTrade, mVillage.getProduction(), lockedResources);
                mPremiumRequest = PremiumFeatureControllerKt.npcTrade(TravianController.getPremiumFeatureController(), mVillage.getVillageId(), resourcesToTrade).executeAsync(new SimpleRequestListener<BookFeatureResponse>()
                {
                    @Override
                    public void onResponse(BookFeatureResponse response)
                    {
                        // After the server accepts the trade, the rows are refilled from the new
                        // storage.
                        updateResourcesToConvert();
                    }
                });
            }

            // The list is reset and the selection cleared right away, whether or not storage was
            // available. This closes the overlay. The request has already captured its own
            // Resources, so the reset does not alter it.
            initResourcesToConvert();
            selectResource(null, true);
        }
    };

    private void setResourceAmountView()
    {
        // Add resource amount view
        View responseAmountView = mInflater.inflate(R.layout.merge_cell_resources_npc_merchant_summary, null, false);
        addView(responseAmountView);
        mResourceAmountView = ButterKnife.findById(responseAmountView, R.id.resource_send_total);
    }

    private void setInfoView()
    {
        View headerView = mInflater.inflate(R.layout.merge_cell_description, null, false);
        addView(headerView);
        ContentBoxView contentBoxView = (ContentBoxView) headerView.findViewById(R.id.cell_description_ContentBox);
        contentBoxView.setHeader(Loca.getString(R.string.Marketplace_NpcTrade_Info));

        // Set text
        TextView description = (TextView) headerView.findViewById(R.id.cell_description);
        description.setText(Loca.getString(R.string.Marketplace_NpcTrade_Description_1) + "\n" + Loca.getString(R.string.Marketplace_NpcTrade_Description_2));
    }

    /**
     * Runs the building upgrade cost through distribute against current storage, capacity and
     * production, with no locked types. It returns null when current storage is unknown, and
     * callers use that null to skip prefilling.
     */
    private Resources getDistributionResources()
    {
        Resources diff = null;
        Resources villageResourcesFromStorage = VillageProductionWrapper.getCurrentStorage(mVillage);
        if (villageResourcesFromStorage != null)
        {
            Resources storageCapacity = mVillage.getStorageCapacity();
            diff = villageResourcesFromStorage.distribute(storageCapacity, mUpgradeCost, mVillage.getProduction(), null);
            Log.e("resDistribution cost:", diff.toString());
        }

        return diff;
    }

    /** Create resources to convert data model */
    private void updateResourcesToConvert()
    {
        // Builds a new row list from current storage. Each row's available amount is the stored
        // amount. When storage is unknown, the list becomes empty.
        Resources villageResourcesFromStorage = VillageProductionWrapper.getCurrentStorage(mVillage);

        ArrayList<MarketPlaceNPCMerchantContentFragment.ResourceToConvert> dataList = new ArrayList<>();
        // A row's starting send amount is the stored amount on later passes without an upgrade
        // cost. Otherwise it is the send amount the previous list held at that index.
        if (villageResourcesFromStorage != null)
        {
            // Set total
            mResourceAmountView.setValue(TravianNumberFormat.Format_1.format(villageResourcesFromStorage.getSum()));

            // Set storage
            int storedWood = villageResourcesFromStorage.get(Resources.ResourcesType.WOOD).intValue();
            int storedClay = villageResourcesFromStorage.get(Resources.ResourcesType.CLAY).intValue();
            int storedIron = villageResourcesFromStorage.get(Resources.ResourcesType.IRON).intValue();
            int storedCrop = villageResourcesFromStorage.get(Resources.ResourcesType.CROP).intValue();

            // Create data objects
            dataList.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.WOOD,
                    R.drawable.ic_wood,
                    (!mResourcesNeedInitalize && mUpgradeCost == null ? storedWood : mResourcesToConvert.get(0).sendAmount) , storedWood, mResourcesToConvert.get(0).selected));
            dataList.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CLAY,
                    R.drawable.ic_clay,
                    (!mResourcesNeedInitalize && mUpgradeCost == null ? storedClay : mResourcesToConvert.get(1).sendAmount) , storedClay, mResourcesToConvert.get(1).selected));
            dataList.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.IRON,
                    R.drawable.ic_iron,
                    (!mResourcesNeedInitalize && mUpgradeCost == null ? storedIron : mResourcesToConvert.get(2).sendAmount), storedIron, mResourcesToConvert.get(2).selected));
            // The crop row is left out while the crop diet rule is active, so the list then has
            // three rows.
            if (!TravianConstants.specialRuleConfig.isCropDietActive())
                dataList.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CROP,
                    R.drawable.ic_crop,
                    (!mResourcesNeedInitalize && mUpgradeCost == null ? storedCrop : mResourcesToConvert.get(3).sendAmount), storedCrop, mResourcesToConvert.get(3).selected));

            // Each unlocked row's send amount moves by the change in its stored amount since the
            // previous list. For example, right after initResourcesToConvert, wood has send 0 and
            // available 0. With 520 wood stored, the row starts at 0 and is shifted by 520 - 0,
            // giving 520. With an upgrade cost, no shift is applied and the cost-derived amounts
            // stay as they are.
            if (mResourcesToConvert != null && mUpgradeCost == null)
            {
                // shift unlocked resources by the change in storage
                for (int i = 0; i < mResourcesToConvert.size(); i++)
                {
                    if (!dataList.get(i).selected)
                    {
                        dataList.get(i).sendAmount += (dataList.get(i).availableAmount - mResourcesToConvert.get(i).availableAmount);
                    }
                }
            }

            // Later passes without an upgrade cost start from stored amounts, as described above.
            if (mResourcesNeedInitalize)
            {
                mResourcesNeedInitalize = false;
            }
        }

        // The old list is dropped here. Any references to its rows, such as the row held by a
        // slider callback, keep pointing at the old objects.
        mResourcesToConvert = dataList;
        if (mResourcesAdapter != null)
           mResourcesAdapter.setItems(mResourcesToConvert);

        // Update overlay
        if (mShowOverlay)
            initOverlayData();
        refreshExecuteButtonState();
    }

    /**
     * Returns the row whose type matches mSelectedResourceType, or null when nothing is selected
     * or the list is not built. The first match wins.
     */
    private MarketPlaceNPCMerchantContentFragment.ResourceToConvert getSelectedResourceToSend()
    {
        MarketPlaceNPCMerchantContentFragment.ResourceToConvert selectedResourceToSend = null;
        if (mResourcesToConvert != null)
        {
            for (MarketPlaceNPCMerchantContentFragment.ResourceToConvert r : mResourcesToConvert)
            {
                if (r.type == mSelectedResourceType)
                {
                    selectedResourceToSend = r;
                    break;
                }
            }
        }

        return selectedResourceToSend;
    }

    /**
     * With deselectIfSelected set, choosing the row that is already selected clears the selection.
     * A null resource always clears it, and clearing hides the overlay.
     */
    private void selectResource(MarketPlaceNPCMerchantContentFragment.ResourceToConvert resource, boolean deselectIfSelected)
    {
        // delist seekbar events
        mOverlay.setSliderListener(null);

        // Toggle selection
        if (resource == null)
            mSelectedResourceType = null;
        else
        {
            if (deselectIfSelected)
            {
                if (mSelectedResourceType != resource.type)
                    mSelectedResourceType = resource.type;
                else
                    mSelectedResourceType = null;
            }
            else
                mSelectedResourceType = resource.type;
        }

        // Toggle item
        if (mResourcesAdapter != null)
            mResourcesAdapter.setSelectedResource(mSelectedResourceType);

        // Toggle overlay
        if (mSelectedResourceType != null)
        {
            // The overlay is filled before the new listeners are attached.
            initOverlayData();

            if (!mShowOverlay)
                setShowOverlays(true);

            // Keeps the total of all rows fixed. The selected row moves to the slider value, and
            // the difference is taken from or given to the other unlocked rows, one unit per row
            // per round.
            mOverlay.setSliderListener(new TravianSlider.OnValueChangeListener()
            {
                @Override
                public void onValueChanged(int value, boolean fromUser)
                {
                    // new value
                    MarketPlaceSendContentFragment.ResourceToSend selectedResourceToSend = getSelectedResourceToSend();
                    if (selectedResourceToSend != null)
                    {
                        // When diff is positive, other rows give up units (step -1). When it is
                        // negative, they take units (step +1). remaining starts at diff and moves
                        // toward zero by one for each unit actually moved.
                        int diff = value-selectedResourceToSend.sendAmount;
                        boolean modificationPerformed;
                        int changePerStep, remaining;
                        if (diff > 0)
                            changePerStep = -1;
                        else
                            changePerStep = 1;

                        remaining = diff;
                        modificationPerformed = false;
                        // Rounds repeat until the whole difference is moved, or until a full round
                        // moves nothing. For example: wood send 100, slider 103, clay 50, iron 1,
                        // crop 0. Round one gives clay 49, iron 0 and crop held at 0, with
                        // remaining 1. Round two gives clay 48 and remaining 0.
                        while (remaining != 0)
                        {
                            modificationPerformed = false;

                            for (MarketPlaceNPCMerchantContentFragment.ResourceToConvert r : mResourcesToConvert)
                            {
                                // Ignore
                                if (r.type == selectedResourceToSend.type ||
                                        r.selected)
                                    continue;

                                r.sendAmount += changePerStep;

                                // A row that would go below zero, or above its storage capacity,
                                // is put back to the limit. It does not count toward remaining, so
                                // another row has to absorb that unit.
                                if (r.sendAmount < 0)
                                {
                                    r.sendAmount = 0;
                                    continue;
                                }

                                if (r.sendAmount > mVillage.getStorageCapacity().get(r.type))
                                {
                                    r.sendAmount = mVillage.getStorageCapacity().get(r.type).intValue();
                                    continue;
                                }

                                remaining += changePerStep; // reduce difference by one difference step
                                modificationPerformed = true;
                                if (remaining == 0)
                                    break;
                            }

                            // Nothing could move in this round because every other row is at a
                            // limit or locked, so further rounds would loop forever.
                            if (!modificationPerformed)
                                break;
                        }

                        // Reached only when the last round finished the difference. The selected
                        // row's available amount follows its send amount, so storage shifts do not
                        // move it later.
                        if (modificationPerformed)
                        {
                            selectedResourceToSend.sendAmount = value;
                            selectedResourceToSend.availableAmount = selectedResourceToSend.sendAmount;
                        }
                        else
                        {
                            // diff - remaining is the number of units actually moved. In the
                            // example, if clay and iron had both been 0, nothing would move and
                            // wood would stay at 100. The overlay is refilled so the slider can
                            // show the capped value.
                            selectedResourceToSend.sendAmount += diff - remaining;
                            selectedResourceToSend.availableAmount = selectedResourceToSend.sendAmount;
                            initOverlayData();
                        }

                        if (mResourcesAdapter != null)
                            mResourcesAdapter.notifyDataSetChanged();
                        refreshExecuteButtonState();
                    }
                }
            });

            // The overlay's convert action toggles the lock on the selected row. Locked rows are
            // skipped by the slider and are passed as locked types when the trade is built.
            mOverlay.setOnConvertClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MarketPlaceSendContentFragment.ResourceToSend selectedResourceToSend = getSelectedResourceToSend();
                    if (selectedResourceToSend != null)
                    {
                        ((MarketPlaceNPCMerchantContentFragment.ResourceToConvert)selectedResourceToSend).selected = !((MarketPlaceNPCMerchantContentFragment.ResourceToConvert)selectedResourceToSend).selected;
                        initOverlayData();

                        if (mResourcesAdapter != null)
                            mResourcesAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        else
            setShowOverlays(false);
    }

    /**
     * Needs a loaded village and a selected row. It gives the overlay the row, that resource's
     * storage capacity as the slider limit, and whether exactly two rows are locked.
     */
    private void initOverlayData()
    {
        int lockedCount = 0;
        for (MarketPlaceNPCMerchantContentFragment.ResourceToConvert r : mResourcesToConvert)
            if (r.selected)
                lockedCount++;
        mOverlay.setResourceToConvert(getSelectedResourceToSend(), mVillage.getStorageCapacity().get(getSelectedResourceToSend().type).intValue(), lockedCount == 2);
    }

    private void setResourceAdapter()
    {
        // Add resources adapter
        addAdapter(mResourcesAdapter = new NPCMerchantResourcesAdapter(getActivity()));
        // Rows ignore taps until onAllLoadersFinished enables them.
        mResourcesAdapter.setEnabled2(false);
        mResourcesAdapter.setOnItemClickListener(new NPCMerchantResourcesAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View v, int index)
            {
                // The merge-adapter row number is stored so the base card can place the overlay
                // against the tapped row.
                mSelectedRowNr = getRowNr(mResourcesAdapter, index);
                selectResource(mResourcesAdapter.getItem(index), true);
            }
        });
    }

    /**
     * Builds a fresh list that does not depend on storage. When the arguments come from the
     * upgrade drag menu with a cost, the rows start at the distributed cost and are refreshed at
     * once. Otherwise every row starts at zero.
     */
    private void initResourcesToConvert()
    {
        if (getArguments() != null && getArguments().getString("EXTRA_TAG") != null &&
                getArguments().getString("EXTRA_TAG").equals(UpgradeDragMenu.class.getSimpleName()))
        {
            // The cost branch always creates four rows, including crop.
            if (getArguments().getSerializable("EXTRA_BUILDING_UPGRADECOST") != null)
            {
                mUpgradeCost = (Resources) getArguments().getSerializable("EXTRA_BUILDING_UPGRADECOST");
                Log.e("Upgrade cost:", mUpgradeCost.toString());
                Resources distributionResources = getDistributionResources();
                // When storage is unknown, the existing list and mUpgradeCost are left as they
                // are. A later village load runs this method again.
                if (distributionResources != null)
                {
                    mResourcesNeedInitalize = true;
                    mResourcesToConvert = new ArrayList<>();
                    mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.WOOD,
                            0, distributionResources.get(Resources.ResourcesType.WOOD).intValue(), 0, false));
                    mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CLAY,
                            0, distributionResources.get(Resources.ResourcesType.CLAY).intValue(), 0, false));
                    mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.IRON,
                            0, distributionResources.get(Resources.ResourcesType.IRON).intValue(), 0, false));
                    mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CROP,
                            0, distributionResources.get(Resources.ResourcesType.CROP).intValue(), 0, false));

                    updateResourcesToConvert();
                }
            }
            else
            {
                // The upgrade drag menu is the source but there is no cost, so every row starts at
                // zero, as in the default path below.
                mResourcesNeedInitalize = true;
                mResourcesToConvert = new ArrayList<>();
                mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.WOOD, 0, 0, 0, false));
                mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CLAY, 0, 0, 0, false));
                mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.IRON, 0, 0, 0, false));
                if (!TravianConstants.specialRuleConfig.isCropDietActive())
                    mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CROP, 0, 0, 0, false));
            }
        }
        else
        {

            mResourcesNeedInitalize = true;
            mResourcesToConvert = new ArrayList<>();
            mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.WOOD, 0, 0, 0, false));
            mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CLAY, 0, 0, 0, false));
            mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.IRON, 0, 0, 0, false));
            if (!TravianConstants.specialRuleConfig.isCropDietActive())
                mResourcesToConvert.add(new MarketPlaceNPCMerchantContentFragment.ResourceToConvert(Resources.ResourcesType.CROP, 0, 0, 0, false));
        }
    }

    /**
     * Enabled as soon as any row's send amount is above its stored amount.
     */
    private boolean isRedeemButtonEnabled()
    {
        boolean enabled = false;
        for (MarketPlaceSendContentFragment.ResourceToSend resourceToSend : mResourcesToConvert)
        {
            if (enabled = (resourceToSend.sendAmount - resourceToSend.storedAmount > 0))
                break;
        }
        return enabled;
    }

    /**
     * The overlay action and the convert button always share the same enabled state.
     */
    private void refreshExecuteButtonState()
    {
        if (mOverlay != null)
            mOverlay.setActionEnabled(isRedeemButtonEnabled());

        if (mExecuteButton != null)
            mExecuteButton.setEnabled(isRedeemButtonEnabled());
    }

    private boolean isScheduledDifferentFromStoredResources()
    {
        boolean values = false;
        for (MarketPlaceSendContentFragment.ResourceToSend resourceToSend : mResourcesToConvert)
        {
            values = (resourceToSend.sendAmount != resourceToSend.availableAmount);
            if (values)
                break;
        }

        return values;
    }

    @Override
    public void onProductionChange(Resources production)
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Clearing the arguments means a recreated view no longer finds the upgrade cost, so
        // initResourcesToConvert then takes the zero-start path.
        if (getArguments() != null)
            getArguments().clear();
    }

    public class ResourceToConvert extends MarketPlaceSendCardFragment.ResourceToSend
    {
        public boolean locked;
        public ResourceToConvert(Resources.ResourcesType type, int iconResourceId, int scheduledValue, int currentValue, boolean locked)
        {
            super(type, iconResourceId, scheduledValue, currentValue);
            this.locked = locked;
        }
    }
}
