/*
 * Lets the player redistribute the current village's wood, clay, iron and crop through the NPC
 * merchant, then sends the result to the premium feature controller's npcTrade call. Crop is left
 * out when the crop diet rule is active. Loader callbacks supply the village and player: each
 * village load rebuilds the rows in initResources and refreshes them from live storage in
 * updateResourceList, while a player load only refreshes the buttons. Tapping a row opens an
 * overlay whose slider changes that row and spreads the opposite change over the other unlocked
 * rows. All methods share the row list, kept in the fixed order wood, clay, iron, crop, and the
 * selected type.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.adapter.NPCMerchantResourcesAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.NPCMerchantOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MarketPlaceNPCMerchantContentFragment extends BaseMergeAdapterContentFragment implements VillageStorageWrapper.OnProductionChangeListener {
    /**
     * Passed as the confirm action to the resource swap payment popup. It reads send amounts by
     * fixed index (0 wood, 1 clay, 2 iron, 3 crop), so it relies on initResources and
     * updateResourceList keeping that order.
     */
    private final View.OnClickListener convertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Resources amounts = new Resources();
            amounts.put(Resources.ResourcesType.WOOD, resourceList.get(0).sendAmount);
            amounts.put(Resources.ResourcesType.CLAY, resourceList.get(1).sendAmount);
            amounts.put(Resources.ResourcesType.IRON, resourceList.get(2).sendAmount);

            if (!TravianConstants.specialRuleConfig.isCropDietActive()) {
                amounts.put(Resources.ResourcesType.CROP, resourceList.get(3).sendAmount);
            }

            Resources storage = VillageStorageWrapper.getCurrentStorage(village);
            if (storage != null) {
                Resources capacity = village.getStorageCapacity();

                // Rows whose selected flag is set act as locks; their types form the freeze set
                // handed to distribute.
                HashSet<Resources.ResourcesType> freeze = new HashSet<>();
                for (int i = 0; i < resourceList.size(); i++) {
                    if (resourceList.get(i).selected) {
                        freeze.add(resourceList.get(i).type);
                    }
                }

                // npcTrade is given this distributed result rather than the raw amounts, and its
                // response triggers a refresh from storage.
                Resources overflow = storage.distribute(capacity, amounts, village.getProduction(), freeze);

                // Kept in a field so onStop can call cleanup on it if the fragment stops first.
                request = PremiumFeatureControllerKt.npcTrade(TravianController.premiumFeatureController(), village.getVillageId(), overflow).executeAsync(new SimpleRequestListener<BookFeatureResponse>() {
                    @Override
                    public void onResponse(BookFeatureResponse response) {
                        updateResourceList();
                    }
                });
            }

            // Runs right after the request is started, without waiting for the response, and also
            // when storage is null; rows are reset and the selection is cleared, which hides the
            // overlay.
            initResources();
            selectResource(null, true);
        }
    };

    /**
     * Set by the PLAYER loader and read only to compute the swap state for the payment popup.
     */
    private Player player;
    /**
     * Set by the CURRENT_VILLAGE loader; storage, capacity and production are all read through it.
     */
    private Village village;

    /**
     * Receives the models subscribed in onStart. A village load resets the rows before refreshing
     * them, so an upgrade cost in the arguments is redistributed against the new village's
     * storage.
     */
    private TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType loaderIdentifier, List models) {
            if (loaderIdentifier == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (models != null && models.size() > 0) {
                    village = (Village) models.get(0);
                    initResources();
                    updateResourceList();
                }
            } else if (loaderIdentifier == TravianLoaderManager.ModelType.PLAYER) {
                if (models != null && models.size() > 0) {
                    player = (Player) models.get(0);
                    refreshButtons();
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {
            // The adapter is disabled in setupAdapter and is enabled only here, once the
            // subscribed loaders have finished.
            resourceAdapter.setEnabled2(true);
        }

        @Override
        public void onLoaderReset() {

        }
    };
    private NPCMerchantResourcesAdapter resourceAdapter;
    private KeyValueView totalView;
    private CountdownButton convertButton;
    private BaseRequest request;
    /**
     * Type of the row shown in the overlay, or null when none; rows are matched to it by type, not
     * by index.
     */
    private Resources.ResourcesType selectedType;
    /**
     * While true, updateResourceList keeps each row's previous send amount instead of resetting it
     * to the stored amount. initResources sets it, and the first refresh that finds storage clears
     * it.
     */
    private boolean firstLoad = true;
    private ArrayList<ResourceToConvert> resourceList;
    private NPCMerchantOverlayFragment overlayFragment;
    /**
     * Cost read from the "EXTRA_BUILDING_UPGRADECOST" argument, or null. While it is set,
     * refreshes never overwrite send amounts with stored amounts, so the distributed cost stays in
     * the rows.
     */
    private Resources upgradeCost;

    @Override
    protected void initContent() {
        addSpacer();

        addDescriptionCell();
        setupAdapter();
        addSpacer();

        addSummaryCell();

        View cellButton = inflater.inflate(R.layout.include_npc_trader_convertbutton, null, false);
        addView(cellButton);
        convertButton = (CountdownButton) cellButton.findViewById(R.id.ov_ok_btn);
        // The list button and the overlay action both open the same payment popup.
        convertButton.setOnClickListener(this::onConvertClicked);

        overlayFragment = new NPCMerchantOverlayFragment();
        setOverlayFragment(overlayFragment);

        overlayFragment.setActionClickListener(this::onOverlayConvertClicked);

        // Registration is paired with the removal in onDestroy.
        VillageStorageWrapper.getInstance().addOnStorageChangeListener(this);

        initResources();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the arguments means a recreated view finds no upgrade cost, so initResources
        // starts again with zero rows.
        if (getArguments() != null) {
            getArguments().clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes on start and unsubscribes in onStop, so loader callbacks only arrive while
        // the fragment is visible.
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_VILLAGE, TravianLoaderManager.ModelType.PLAYER}, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
        if (request != null) {
            request.cleanup();
        }
    }

    /**
     * The adapter is created disabled; a row click toggles that row's selection.
     */
    private void setupAdapter() {
        resourceAdapter = new NPCMerchantResourcesAdapter(getActivity());
        addListAdapter(resourceAdapter);
        resourceAdapter.setEnabled2(false);
        resourceAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void addSummaryCell() {
        View summaryCell = inflater.inflate(R.layout.merge_cell_resources_npc_merchant_summary, null, false);
        addView(summaryCell);

        totalView = (KeyValueView) summaryCell.findViewById(R.id.resource_send_total);
    }

    /**
     * Header and body come from localized strings, with the body made of two strings joined by a
     * newline.
     */
    private void addDescriptionCell() {
        View view = inflater.inflate(R.layout.merge_cell_description, null, false);
        addView(view);

        ((ContentBoxView) view.findViewById(R.id.cell_description_ContentBox)).setHeader(Loca.getString(2131889294));
        ((TextView) view.findViewById(R.id.cell_description)).setText(Loca.getString(2131889291) + "\n" + Loca.getString(2131889292));
    }

    /**
     * Rebuilds the rows from current storage. Each row's lock flag is carried over by index from
     * the old list, then the adapter, the overlay if shown, and the buttons are refreshed.
     */
    private void updateResourceList() {
        Resources storage = VillageStorageWrapper.getCurrentStorage(village);
        ArrayList<ResourceToConvert> newList = new ArrayList<>();
        if (storage != null) {
            // The total shows the sum of all four stored amounts.
            totalView.setValue(TravianNumberFormat.Format_1.format(storage.getSum()));

            int wood = storage.get(Resources.ResourcesType.WOOD);
            int clay = storage.get(Resources.ResourcesType.CLAY);
            int iron = storage.get(Resources.ResourcesType.IRON);
            int crop = storage.get(Resources.ResourcesType.CROP);

            // On the first refresh, or with an upgrade cost, the old send amount is kept (0 or the
            // distributed cost). Otherwise it is reset to current stock; for example, wood 520 in
            // storage gives a send amount of 520 before the adjustment below.
            newList.add(new ResourceToConvert(Resources.ResourcesType.WOOD, R.drawable.ic_wood, !firstLoad && upgradeCost == null ? wood : resourceList.get(0).sendAmount, wood, resourceList.get(0).selected));
            newList.add(new ResourceToConvert(Resources.ResourcesType.CLAY, R.drawable.ic_clay, !firstLoad && upgradeCost == null ? clay : resourceList.get(1).sendAmount, clay, resourceList.get(1).selected));
            newList.add(new ResourceToConvert(Resources.ResourcesType.IRON, R.drawable.ic_iron, !firstLoad && upgradeCost == null ? iron : resourceList.get(2).sendAmount, iron, resourceList.get(2).selected));

            if (!TravianConstants.specialRuleConfig.isCropDietActive()) {
                newList.add(new ResourceToConvert(Resources.ResourcesType.CROP, R.drawable.ic_crop, !firstLoad && upgradeCost == null ? crop : resourceList.get(3).sendAmount, crop, resourceList.get(3).selected));
            }

            // For unlocked rows, the change in availableAmount between the old and new entry is added to
            // the send amount.
            if (resourceList != null && upgradeCost == null) {
                for (int i = 0; i < resourceList.size(); i++) {
                    if (!newList.get(i).selected) {
                        newList.get(i).sendAmount = newList.get(i).sendAmount + (newList.get(i).availableAmount - resourceList.get(i).availableAmount);
                    }
                }
            }

            // From now on, refreshes without an upgrade cost take send amounts from storage.
            if (firstLoad) {
                firstLoad = false;
            }
        }
        // When storage is null, the rows become an empty list, so canConvert returns false and
        // both buttons are disabled.
        resourceList = newList;
        if (resourceAdapter != null) {
            resourceAdapter.setItems(newList);
        }
        if (isShowingOverlay()) {
            updateOverlay();
        }
        refreshButtons();
    }

    /**
     * Seeds the row list before any refresh. The row list keeps the fixed order that the other
     * methods index into.
     */
    private void initResources() {
        if (getArguments() != null) {
            // With an upgrade cost, storage is distributed toward that cost and the per-type
            // result seeds the send amounts, with stored amounts at 0. All four rows are built. If
            // storage is null, the previous rows are left as they are.
            if (getArguments().getSerializable("EXTRA_BUILDING_UPGRADECOST") != null) {
                upgradeCost = (Resources) getArguments().getSerializable("EXTRA_BUILDING_UPGRADECOST");
                Resources upcost = getDistributedStorage();

                if (upcost != null) {
                    firstLoad = true;
                    resourceList = new ArrayList<>();
                    resourceList.add(new ResourceToConvert(Resources.ResourcesType.WOOD, 0, upcost.get(Resources.ResourcesType.WOOD), 0, false));
                    resourceList.add(new ResourceToConvert(Resources.ResourcesType.CLAY, 0, upcost.get(Resources.ResourcesType.CLAY), 0, false));
                    resourceList.add(new ResourceToConvert(Resources.ResourcesType.IRON, 0, upcost.get(Resources.ResourcesType.IRON), 0, false));
                    resourceList.add(new ResourceToConvert(Resources.ResourcesType.CROP, 0, upcost.get(Resources.ResourcesType.CROP), 0, false));
                    updateResourceList();
                }
            } else {
                // Arguments without a cost give zero-amount rows and clear any earlier upgrade
                // cost.
                upgradeCost = null;
                firstLoad = true;
                resourceList = new ArrayList<>();
                resourceList.add(new ResourceToConvert(Resources.ResourcesType.WOOD, 0, 0, 0, false));
                resourceList.add(new ResourceToConvert(Resources.ResourcesType.CLAY, 0, 0, 0, false));
                resourceList.add(new ResourceToConvert(Resources.ResourcesType.IRON, 0, 0, 0, false));
                if (!TravianConstants.specialRuleConfig.isCropDietActive()) {
                    resourceList.add(new ResourceToConvert(Resources.ResourcesType.CROP, 0, 0, 0, false));
                    updateResourceList();
                }
            }
        } else {
            // With no arguments, the rows start at zero and the refresh is left to the next
            // village load; upgradeCost is not touched here.
            firstLoad = true;
            resourceList = new ArrayList<>();
            resourceList.add(new ResourceToConvert(Resources.ResourcesType.WOOD, 0, 0, 0, false));
            resourceList.add(new ResourceToConvert(Resources.ResourcesType.CLAY, 0, 0, 0, false));
            resourceList.add(new ResourceToConvert(Resources.ResourcesType.IRON, 0, 0, 0, false));
            if (!TravianConstants.specialRuleConfig.isCropDietActive()) {
                resourceList.add(new ResourceToConvert(Resources.ResourcesType.CROP, 0, 0, 0, false));
            }
        }
    }

    /**
     * @return true: there is something to convert
     */
    private boolean canConvert() {
        // True as soon as any row would receive more than it stores; for example, send 120 against
        // stored 100 makes it true, while rows that only fall or stay equal do not.
        boolean result = false;
        for (ResourceToConvert convert : resourceList) {
            if (convert.sendAmount - convert.storedAmount > 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void onConvertClicked(View v) {
        // The village is looked up by the current village id here, not taken from the loader
        // field.
        Village village = VillageModelHelper.getVillage(VillageModelHelper.getCurrentVillageId());

        ResourceSwapHelper.SwapState state = ResourceSwapHelper.getResourceSwapStateForNPCTrader(player, village);

        PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity) getActivity(), state, getView(), convertClickListener);
    }

    private void onOverlayConvertClicked(View view) {
        Village village = VillageModelHelper.getVillage(VillageModelHelper.getCurrentVillageId());
        ResourceSwapHelper.SwapState state = ResourceSwapHelper.getResourceSwapStateForNPCTrader(player, village);
        PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity) getActivity(), state, getView(), convertClickListener);
    }

    /**
     * Flips the lock on the row shown in the overlay. Locked rows are skipped when the slider
     * spreads a change and are frozen at conversion.
     */
    private void toggleLock(View view) {
        ResourceToConvert resourceToSend = getSelectedResource();
        if (resourceToSend != null) {
            resourceToSend.selected = !resourceToSend.selected;
            updateOverlay();
            if (resourceAdapter != null) {
                resourceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStorageChange(Resources resources) {
    }

    private void onItemClick(View view, int position) {
        // Remembers where the tapped row sits in the merged adapter before the overlay opens.
        scrollPosition = getAdapterItemPosition(resourceAdapter, position);

        // Tapping the open row again closes it, because toggle is true.
        selectResource(resourceAdapter.getItem(position), true);
    }

    /**
     * Returns null when nothing is selected, or when the selected type has no row, such as crop
     * under the crop diet.
     */
    private ResourceToConvert getSelectedResource() {
        ResourceToConvert result = null;
        if (resourceList != null) {
            for (ResourceToConvert res : resourceList) {
                if (res.type == selectedType) {
                    result = res;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Both actions are enabled only when canConvert finds a row that would gain resources.
     */
    private void refreshButtons() {
        if (overlayFragment != null) {
            overlayFragment.setActionEnabled(canConvert());
        }
        if (convertButton != null) {
            convertButton.setEnabled(canConvert());
        }
    }

    private void updateOverlay() {
        // The row, the capacity for its type and whether exactly two rows are locked are passed to
        // the overlay; nothing happens until a village and a selection exist.
        MarketPlaceSendContentFragment.ResourceToSend selectedResource = getSelectedResource();

        if (village != null && selectedResource != null) {
            int selectedCount = 0;
            for (ResourceToConvert resource : resourceList) {
                if (resource.selected) {
                    selectedCount++;
                }
            }

            overlayFragment.setResourceToConvert(getSelectedResource(), village.getStorageCapacity().get(selectedResource.type), selectedCount == 2);
        }
    }

    /**
     * Distributes current storage toward the upgrade cost, with no freeze set. Returns null when
     * there is no storage.
     */
    private Resources getDistributedStorage() {
        Resources storage = VillageStorageWrapper.getCurrentStorage(village);
        if (storage != null) {
            return storage.distribute(village.getStorageCapacity(), upgradeCost, village.getProduction(), null);
        }

        return null;
    }

    private void selectResource(ResourceToConvert resourceToSend, boolean toggle) {
        // The old listener is detached first, so the overlay has no listener while updateOverlay
        // pushes the new row's values; a new one is attached afterwards.
        overlayFragment.setSliderListener(null);

        if (resourceToSend == null) {
            selectedType = null;
        } else if (toggle) {
            // With toggle on, selecting the open type again clears it; a null row always clears
            // the selection and hides the overlay.
            if (selectedType != resourceToSend.type) {
                selectedType = resourceToSend.type;
            } else {
                selectedType = null;
            }
        } else {
            selectedType = resourceToSend.type;
        }

        if (resourceAdapter != null) {
            resourceAdapter.setSelectedResource(selectedType);
        }
        if (selectedType != null) {
            updateOverlay();
            if (!isShowingOverlay()) {
                setShowOverlay(true);
            }
            overlayFragment.setSliderListener(new TravianSlider.OnValueChangeListener() {
                @Override
                public void onValueChanged(int newValue, boolean fromUser) {
                    MarketPlaceSendContentFragment.ResourceToSend sendRes = getSelectedResource();
                    if (sendRes != null) {
                        // The other unlocked rows move against the slider: raising it by 3 gives
                        // direction -1, so 3 units must be taken from them.
                        final int diff = newValue - sendRes.sendAmount;
                        final int direction = diff > 0 ? -1 : 1;
                        int restDiff;
                        restDiff = diff;
                        boolean changes = false;
                        // spread the difference one unit at a time over the unlocked other resources
                        OUTER:
                        while (restDiff != 0) {
                            changes = false;
                            for (ResourceToConvert resource : resourceList) {
                                if (resource.type != sendRes.type && !resource.selected) {
                                    resource.sendAmount = resource.sendAmount + direction;
                                    // A row that would leave the range from 0 to its storage
                                    // capacity is clamped and absorbs nothing, so restDiff is
                                    // unchanged.
                                    if (resource.sendAmount < 0) {
                                        resource.sendAmount = 0;
                                    } else if (resource.sendAmount > village.getStorageCapacity().get(resource.type)) {
                                        resource.sendAmount = village.getStorageCapacity().get(resource.type);
                                    } else {
                                        restDiff += direction;
                                        if (restDiff == 0) {
                                            // A full transfer always ends here with changes true,
                                            // so the else branch below means the slider value was
                                            // reached.
                                            changes = true;
                                            break OUTER;
                                        }
                                        changes = true;
                                    }
                                }
                            }
                            if (!changes) {
                                break;
                            }
                        }

                        // Partial case: with diff 3, clay at 1 and iron and crop at 0, only 1 unit
                        // is absorbed (restDiff 2), so this row rises by 1. updateOverlay then
                        // resets the slider to that value.
                        if (!changes) {
                            sendRes.availableAmount = sendRes.sendAmount += diff - restDiff;
                            updateOverlay();
                        } else {
                            // The selected row's available amount is kept equal to its send
                            // amount.
                            sendRes.availableAmount = sendRes.sendAmount = newValue;
                        }

                        if (resourceAdapter != null) {
                            resourceAdapter.notifyDataSetChanged();
                        }

                        refreshButtons();
                    }
                }
            });


            overlayFragment.setOnConvertClickListener(this::toggleLock);
        } else {
            setShowOverlay(false);
        }
    }

    /**
     * Row model that adds a lock flag to the send row. The fourth constructor argument is passed
     * on as the stored amount that canConvert compares against.
     */
    public static class ResourceToConvert extends MarketPlaceSendContentFragment.ResourceToSend {
        public boolean selected;

        public ResourceToConvert(Resources.ResourcesType type, int drawableRes, int sendAmount, int storedAmount, boolean selected) {
            super(type, drawableRes, sendAmount, storedAmount);
            this.selected = selected;
        }
    }
}
