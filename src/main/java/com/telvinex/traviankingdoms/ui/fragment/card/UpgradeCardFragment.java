/*
 * Shows a card for one building: its name, level, description, current and next-level effect, the
 * build-queue entries aimed at its location, a cost overlay and an instant-finish button.
 * onInflateView reads the building from the arguments, shows what it can at once and adds the cost
 * overlay. Once that overlay reports a layout and is started, startDataLoading registers one
 * listener for the player, the building queue and all buildings, and each delivery stores its
 * model and redraws the affected parts. Each of the two queue sections keeps its own map from
 * queue entry id to row view, matched against the fresh queue on every load. The card closes when
 * the building at the same location has changed type.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.UpgradeCardBuildingQueueElementView;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BuildingUpgradeOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the production listener so fresh resource amounts reach the cost overlay as storage.
 */
public class UpgradeCardFragment extends BaseContentCardFragment implements VillageProductionWrapper.OnProductionChangeListener {
    // ========== //
    // CONSTANTS ||
    // ========== //

    public static final String EXTRA_BUILDING = "EXTRA_BUILDING";

    /**
     * Handler message code, posted when the reloaded building at this card's location has a type
     * other than the one the card opened with.
     */
    public static final int MESSAGE_BUILDING_DEMOLIOSHED = 0;

    // ==================== //
    // MEMBER VARS AND VIEW ||
    // ==================== //

    @BindView(R.id.mActiveQueueContainer)
    public LinearLayout mActiveQueueContainer;

    @BindView(R.id.mMasterQueueContainer)
    public LinearLayout mMasterQueueContainer;

    /**
     * Outer box around both queue sections; refreshQueuesContainerVisibility hides it whenever
     * neither section has a row.
     */
    @BindView(R.id.mBuildQueuesContainer)
    public LinearLayout mBuildQueuesContainer;

    @BindView(R.id.mBuildingEffect)
    public TextView mBuildingEffect;

    @BindView(R.id.mBuildingUpgradeLevel)
    public TextView mBuildingUpgradeLevel;

    @BindView(R.id.mBuildingCurrentStat)
    public TextView mBuildingCurrentStat;

    @BindView(R.id.mBuildingUpgradeStat)
    public TextView mBuildingUpgradeStat;

    @BindView(R.id.mDescriptionBox)
    public ContentBoxView mDescriptionBox;

    @BindView(R.id.mBuildingDescription)
    public TextView mBuildingDescription;

    /**
     * Shown only when the queue has finishable items and the building type allows instant
     * finishing; see refreshInstantCompletionButton.
     */
    @BindView(R.id.mInstantCompletionBtn)
    public Button mInstantCompletionBtn;

    @BindView(R.id.mBuildingEffectContainer)
    public LinearLayout mBuildingEffectContainer;

    @BindView(R.id.mBuildingEffectMain)
    public LinearLayout mBuildingEffectMain;

    @BindView(R.id.mBuildingUpgradeEffectMain)
    public LinearLayout mBuildingUpgradeEffectMain;

    /**
     * Stays null until the building-queue loader delivers; refreshInstantCompletionButton and
     * displayBuildingQueues do nothing while it is null.
     */
    private BuildingQueue mBuildingQueue = null;
    /**
     * Set from the arguments at inflate time, then replaced by the cached instance at the same
     * location id on every buildings or queue load.
     */
    private Building mBuilding;
    /**
     * Null until the player loader delivers; the finish button is not refreshed before both this
     * and the queue are set.
     */
    private Player mPlayer;

    /**
     * Village and resource queue entries merged into one list, rebuilt on each queue load and
     * passed to the upgrade-level calculation for every row.
     */
    List<BuildingQueue.Queues> mBuildingQueueEntries;
    /**
     * Master-builder queue entries, rebuilt with mBuildingQueueEntries and sorted in place by
     * showMasterBuildingQueue.
     */
    List<BuildingQueue.Queues> mMasterBuildingQueueEntries;
    /**
     * Every cached building, used only to find the one at mBuilding's location.
     */
    List<Building> mAllBuildings;

    /**
     * Master-builder row views keyed by queue entry id; only entries at this building's location
     * get a row, and rows added earlier keep their position in the container.
     */
    private HashMap<Integer, UpgradeCardBuildingQueueElementView> mMasterQueueEntryRenderers = new LinkedHashMap<Integer, UpgradeCardBuildingQueueElementView>();
    /**
     * Same mapping for the merged village and resource queue, backing mActiveQueueContainer.
     */
    private HashMap<Integer, UpgradeCardBuildingQueueElementView> mBuildingQueueEntryRenderers = new LinkedHashMap<Integer, UpgradeCardBuildingQueueElementView>();

    /**
     * Type captured at inflate time; after a buildings load, a different type at the same location
     * closes the card stack.
     */
    private Building.BuildingType mInitialBuildingType;

    /**
     * Created in onInflateView before the first displayBuildingProperties call, which reads
     * isStarted on it.
     */
    private BuildingUpgradeOverlayFragment mBuildingUpgradeOverlayFragment = null;
    /**
     * Value handed to setShowOverlays when the card is activated with overlays hidden.
     */
    private boolean mShowOverlay = true;
    /**
     * Set in onStart; startDataLoading registers nothing until this is true.
     */
    private boolean mIsLaidOut = false;

    /**
     * Picks which of the two effect rows setEffectVisibility toggles.
     */
    private enum EffectType { CURRENT, UPGRADE }

    // ========= //
    // LISTENERS ||
    // ========= //
    private View.OnClickListener mOnInstantFinishClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // The popup shows the price computed when the button is tapped; the inner listener runs
           // only if the player confirms.
           PaymentPopupFactory.createFinishNowPopup((AbstractPlaygroundActivity) getActivity(), getView(), getFinishNowCosts(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishable items are taken again at confirm time, so a queue that changed
                    // while the popup was open is judged as it is now.
                    List<BuildingQueue.Queues> finishableItems = QueueHelper.getFinishableBuildingItems(mBuildingQueue, mPlayer);

                    // With nothing left to finish, the confirm does nothing and the views keep
                    // their state.
                    if (finishableItems.size() > 0) {
                        // After the queue items are finished for this building's village, the
                        // properties, queue box and button are redrawn from the same
                        // mBuildingQueue object.
                        QueueHelper.finishBuildingQueueItems(mBuildingQueue, mBuilding.getVillageId(), mPlayer, false);
                        displayBuildingProperties();
                        refreshQueuesContainerVisibility();
                        refreshInstantCompletionButton();
                    }
                }
            });
        }
    };

    // ================== //
    // LOADER AND DATA ||
    // ================ //

    TravianLoaderManager.TravianLoaderListener mModelDataListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> results) {
            // Each branch ignores a null or empty result and keeps the previous model.
            if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                if (results != null && results.size() > 0) {
                    TRLog.i(UpgradeCardFragment.class, "(TRLoaderManager) player loaded");

                    // Only the first result is used as the player.
                    mPlayer = (Player) results.get(0);
                    refreshInstantCompletionButton();
                }
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
                if (results != null && results.size() > 0) {
                    TRLog.i(UpgradeCardFragment.class, "(TRLoaderManager) building queue loaded");

                    // The building is re-resolved first so the queue rows and properties below are
                    // drawn for the current cached instance; checkForBuildStateChange already
                    // redraws queues, button and properties, and they are drawn once more here.
                    mBuildingQueue = (BuildingQueue) results.get(0);
                    checkForBuildStateChange();
                    displayBuildingQueues();
                    refreshInstantCompletionButton();
                    displayBuildingProperties();
                }
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL) {
                if (results != null && results.size() > 0) {
                    // Keeps only the Building instances from the generic cache results.
                    mAllBuildings = TravianLoaderManager.filterModels(results, Building.class);
                    checkForBuildStateChange();

                    TRLog.i(UpgradeCardFragment.class, "(TRLoaderManager) buildings loaded");

                    // mBuilding was just swapped for the cached instance at the same location, so
                    // a type different from mInitialBuildingType means another building now stands
                    // there and the card is closed.
                    if(mBuilding != null && mBuilding.getBuildingType() != mInitialBuildingType) {
                        // Closing goes through the handler, so it runs later on the handler's
                        // thread rather than inside this loader callback.
                        buildingDemolishedHandler.sendEmptyMessage(MESSAGE_BUILDING_DEMOLIOSHED);
                    }
                }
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
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the fragment.
     */
    private Handler buildingDemolishedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MESSAGE_BUILDING_DEMOLIOSHED) {
                CardManager.closeCardStack();
            }
        }

    };

    @Override
    protected void setContentDescription() {
        // Accessibility label for the card's root view.
        getView().setContentDescription("upgrade card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // With a non-null root, inflate attaches the layout to container and returns container, so
        // the views are bound from there.
        View view = inflater.inflate(R.layout.fr_ca_upgrade, container);
        ButterKnife.bind(this, view);
        if (view != null) {
            // Queue sections start empty and hidden; rows and visibility come only from
            // displayBuildingQueues after the queue loads.
            mActiveQueueContainer.removeAllViewsInLayout();
            mMasterQueueContainer.removeAllViewsInLayout();
            mActiveQueueContainer.setVisibility(View.GONE);
            mMasterQueueContainer.setVisibility(View.GONE);
            mBuildQueuesContainer.setVisibility(View.GONE);
            // The upgrade row stays hidden until displayBuildingProperties decides it applies.
            setEffectVisibility(EffectType.UPGRADE, false);

            // cost overlay; data loading starts once it is laid out
            mBuildingUpgradeOverlayFragment = new BuildingUpgradeOverlayFragment();
            // The overlay's layout callback is one of the triggers for loading; startDataLoading
            // still checks that the card has started and the overlay is started.
            mBuildingUpgradeOverlayFragment.setLayoutListener(new BaseResourceOverlayFragment.LayoutListener() {
                @Override
                public void onLayoutChanged() {
                    startDataLoading();
                }
            });

            addOverlayFragment(mBuildingUpgradeOverlayFragment);
        }

        mInstantCompletionBtn.setOnClickListener(mOnInstantFinishClicked);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument must hold a Building; its type at this point becomes the reference for
            // the type check after each buildings load.
            mBuilding = (Building) arguments.getSerializable(EXTRA_BUILDING);
            mInitialBuildingType = mBuilding.getBuildingType();

            // Draws from the argument's building before any data arrives; the overlay parts are
            // skipped while the overlay is not yet started.
            displayBuildingProperties();

            // Background image from the type, the player's tribe and the level; it is set only
            // when a nonzero drawable id comes back.
            int blurImageId = TravianDrawableFactory.getBuildingIconDrawableId(getActivity(), mBuilding.getBuildingType().getType(), PlayerHelper.getTribeId(), mBuilding.getLvl());
            if (blurImageId != 0) {
                setBlurImage(blurImageId);
            }
        }
    }

    @Override
    protected void startDataLoading() {
        // Both gates are needed: mIsLaidOut comes from onStart and isStarted from the overlay, and
        // the layout listener calls this method whenever the overlay lays out.
        if (mIsLaidOut && mBuildingUpgradeOverlayFragment!= null && mBuildingUpgradeOverlayFragment.isStarted()) {
            TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.PLAYER, TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING, TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL}, this.mModelDataListener);
        }
    }

    @Override
    protected void stopDataLoading() {
        // Drops the one listener from every model type it was registered for, in a single call.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mModelDataListener);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The overlay is resumed before the base class handles the new view, and paused again in
        // onDestroyView before the base teardown.
        if (mBuildingUpgradeOverlayFragment != null) {
            mBuildingUpgradeOverlayFragment.onResume();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mBuildingUpgradeOverlayFragment != null) {
            mBuildingUpgradeOverlayFragment.onPause();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set after the base onStart; from now on a later startDataLoading call can register the
        // listener.
        mIsLaidOut = true;
    }

    @Override
    public void onCardActivated(boolean isActive) {
        super.onCardActivated(isActive);

        if (isActive) {
            // Overlays are turned back on with mShowOverlay only if they were off, for example
            // after onCardDeactivated.
            if (!getShowOverlays()) {
                setShowOverlays(mShowOverlay);
            }
            // Rechecks the queue box, whose content may have changed while the card was inactive.
            refreshQueuesContainerVisibility();
        }
    }

    @Override
    public void onCardDeactivated() {
        // Overlays are turned off before the base deactivation so they are hidden while another
        // card is on top.
        if (getShowOverlays()) {
            setShowOverlays(false);
        }

        super.onCardDeactivated();
    }

    @Override
    public void onProductionChange(com.telvinex.traviankingdoms.model.gen.Resources resources) {
        // Storage reaches the overlay only while overlays are shown; a null resources value is
        // ignored.
        if (this.getShowOverlays() && resources != null) {
            mBuildingUpgradeOverlayFragment.setStorage(resources);
        }
    }

    /**
     * Synchronized on the fragment like the other redraw methods, so a redraw from one path does
     * not interleave with another in progress.
     */
    private synchronized void checkForBuildStateChange() {
        if (mBuilding != null) {
            // The card is pointed at the fresh cached instance at the same location, whatever its
            // type, so a changed type can be detected. If nothing matches, the previous mBuilding
            // stays in use.
            if (mAllBuildings != null) {
                // now iterate through the cached buildings to actually display the current locations
                for (Building building : mAllBuildings) {
                    // Matches by location only, not type, and the first match wins.
                    if (building.getLocationId() == mBuilding.getLocationId()) {
                        this.mBuilding = building;
                        break;
                    }
                }
            }

            // safely call the refresh methods
            if (this.mBuilding != null) {
                // These redraws run whether or not a match was found, using the building kept in
                // mBuilding.
                this.displayBuildingQueues();
                this.refreshInstantCompletionButton();
                this.displayBuildingProperties();
            }
        }
    }

    private synchronized void displayBuildingQueues() {
        // Without a loaded queue nothing is drawn and the sections keep their current rows.
        if (mBuildingQueue != null) {
            // display queue items
            mBuildingQueueEntries = new ArrayList<BuildingQueue.Queues>(mBuildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE));
            mBuildingQueueEntries.addAll(mBuildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES));
            mMasterBuildingQueueEntries = new ArrayList<BuildingQueue.Queues>(mBuildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER));

            // Both entry lists are assigned before either section is drawn, because every row's
            // upgrade level is computed from both lists.
            this.showBuildingQueue(this.mBuildingQueueEntries);
            this.showMasterBuildingQueue(this.mMasterBuildingQueueEntries);

            refreshQueuesContainerVisibility();

            // Each section is visible only when its map holds at least one row.
            if (mBuildingQueueEntryRenderers.size() == 0) {
                mActiveQueueContainer.setVisibility(View.GONE);
            } else {
                mActiveQueueContainer.setVisibility(View.VISIBLE);
            }

            if (mMasterQueueEntryRenderers.size() == 0) {
                mMasterQueueContainer.setVisibility(View.GONE);
            } else {
                mMasterQueueContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshQueuesContainerVisibility(){
        // The outer box is hidden only when both maps are empty; one row in either section keeps
        // it visible.
        if ((mBuildingQueueEntryRenderers.size() == 0)
                && (mMasterQueueEntryRenderers.size() == 0)) {
            mBuildQueuesContainer.setVisibility(View.GONE);
        } else {
            mBuildQueuesContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the master-builder rows to the queue: keeps the entries at this location, removes
     * rows whose id is gone, adds rows for new ids, then refreshes every matching row with its
     * finish time, the master flag set to true and its upgrade level.
     */
    private void showMasterBuildingQueue(List<BuildingQueue.Queues> buildingQueueEntries) {
        LinkedHashMap<Integer, BuildingQueue.Queues> buildingQueueEntryMap = new LinkedHashMap<Integer, BuildingQueue.Queues>();

        // first sort the list by finish time, reversed
        java.util.Collections.sort(buildingQueueEntries, java.util.Collections.reverseOrder(new QueueHelper.FinishTimeComparator()));

        for (BuildingQueue.Queues entry : buildingQueueEntries) {
            // Null entries and entries for other locations are skipped; entries sharing an id
            // collapse to the last one in sorted order.
            if (entry != null && entry.getLocationId() == this.mBuilding.getLocationId()) {
                buildingQueueEntryMap.put(entry.getId(), entry);
            }
        }

        // remove
        for (Integer keyValue : new LinkedHashMap<Integer, UpgradeCardBuildingQueueElementView>(mMasterQueueEntryRenderers).keySet()) {
            if (!buildingQueueEntryMap.containsKey(keyValue)) {
                this.removeMasterBuilderQueueEntry(mMasterQueueEntryRenderers.get(keyValue), keyValue);
            }
        }

        // add
        for (Integer keyValue : buildingQueueEntryMap.keySet()) {
            if (!mMasterQueueEntryRenderers.containsKey(keyValue)) {
                this.addMasterBuilderQueueEntry(buildingQueueEntryMap.get(keyValue));
            }
        }

        for (BuildingQueue.Queues entry : buildingQueueEntries) {
            if (entry == null || entry.getLocationId() != this.mBuilding.getLocationId()) {
                continue;
            }

            // The level is recomputed on every load from both entry lists, so queued upgrades
            // ahead of this entry are counted.
            int upgradeLevel = QueueHelper.getUpgradeLevelForBuildingQueueEntry(entry, mBuilding, mBuildingQueueEntries, mMasterBuildingQueueEntries);
            UpgradeCardBuildingQueueElementView buildingQueueRenderer = mMasterQueueEntryRenderers.get(entry.getId());
            // When updateQueueElement returns true and the fragment is still attached, the row is
            // added to the activity's global tick so it receives tick callbacks.
            if (buildingQueueRenderer.updateQueueElement(entry.getFinished(), true, upgradeLevel) && getActivity() != null) {
                ((AbstractTravianActivity)getActivity()).getGlobalTick().addOnTickListener(buildingQueueRenderer);
            }
        }
    }

    /**
     * Removes the row both from the id map and from the master container so the two stay matched.
     */
    private void removeMasterBuilderQueueEntry(UpgradeCardBuildingQueueElementView view, int entryId) {
        this.mMasterQueueEntryRenderers.remove(entryId);
        this.mMasterQueueContainer.removeView(view);
    }

    private void addMasterBuilderQueueEntry(BuildingQueue.Queues queueEntry) {
        // The row is built with the container's context and appended at the end of the master
        // section.
        UpgradeCardBuildingQueueElementView buildingQueueRenderer = new UpgradeCardBuildingQueueElementView(mMasterQueueContainer.getContext());
        mMasterQueueContainer.addView(buildingQueueRenderer);

        // Uses the entry lists already rebuilt by displayBuildingQueues for this load.
        final int upgradeLevel = QueueHelper.getUpgradeLevelForBuildingQueueEntry(queueEntry, this.mBuilding, mBuildingQueueEntries, mMasterBuildingQueueEntries);

        if (buildingQueueRenderer.updateQueueElement(queueEntry.getFinished(), true, upgradeLevel)  && getActivity() != null) {
            ((AbstractTravianActivity)getActivity()).getGlobalTick().addOnTickListener(buildingQueueRenderer);
        }

        // The row is mapped by entry id only after it is set up, so the later update pass in
        // showMasterBuildingQueue finds it.
        mMasterQueueEntryRenderers.put(queueEntry.getId(), buildingQueueRenderer);
    }

    /**
     * Same matching as showMasterBuildingQueue for the merged village and resource list, with the
     * master flag false and rows in mActiveQueueContainer.
     */
    private void showBuildingQueue(List<BuildingQueue.Queues> buildingQueueEntries) {
        LinkedHashMap<Integer, BuildingQueue.Queues> buildingQueueEntryMap = new LinkedHashMap<Integer, BuildingQueue.Queues>();

        // first sort the list by finish time, reversed
        java.util.Collections.sort(buildingQueueEntries, java.util.Collections.reverseOrder(new QueueHelper.FinishTimeComparator()));

        // Only entries at this building's location become rows; other queued buildings are left
        // out.
        for (BuildingQueue.Queues entry : buildingQueueEntries) {
            if (entry != null && entry.getLocationId() == this.mBuilding.getLocationId()) {
                buildingQueueEntryMap.put(entry.getId(), entry);
            }
        }

        // remove
        for (Integer keyValue : new LinkedHashMap<Integer, UpgradeCardBuildingQueueElementView>(mBuildingQueueEntryRenderers).keySet()) {
            if (!buildingQueueEntryMap.containsKey(keyValue)) {
                this.removeBuildingQueueEntry(mBuildingQueueEntryRenderers.get(keyValue), keyValue);
            }
        }

        // add
        for (Integer keyValue : buildingQueueEntryMap.keySet()) {
            if (!mBuildingQueueEntryRenderers.containsKey(keyValue)) {
                this.addBuildingQueueEntry(buildingQueueEntryMap.get(keyValue));
            }
        }

        // Every row for this location is refreshed on each load, including rows created just
        // above.
        for (BuildingQueue.Queues entry : buildingQueueEntries) {
            if (entry == null || entry.getLocationId() != this.mBuilding.getLocationId()) {
                continue;
            }

            int upgradeLevel = QueueHelper.getUpgradeLevelForBuildingQueueEntry(entry, mBuilding, mBuildingQueueEntries, mMasterBuildingQueueEntries);
            UpgradeCardBuildingQueueElementView buildingQueueRenderer = mBuildingQueueEntryRenderers.get(entry.getId());
            if (buildingQueueRenderer.updateQueueElement(entry.getFinished(), false, upgradeLevel) && getActivity() != null) {
                ((AbstractTravianActivity)getActivity()).getGlobalTick().addOnTickListener(buildingQueueRenderer);
            }
        }
    }

    /**
     * Takes the view out of the active container and its entry out of the map, keeping container
     * and map in step.
     */
    private void removeBuildingQueueEntry(UpgradeCardBuildingQueueElementView view, int entryId) {
        this.mActiveQueueContainer.removeView(view);
        this.mBuildingQueueEntryRenderers.remove(entryId);
    }

    private void addBuildingQueueEntry(BuildingQueue.Queues queueEntry) {
        // New rows for the village and resource queue are appended at the end of the active
        // section.
        UpgradeCardBuildingQueueElementView buildingQueueRenderer = new UpgradeCardBuildingQueueElementView(mActiveQueueContainer.getContext());
        mActiveQueueContainer.addView(buildingQueueRenderer);

        final int upgradeLevel = QueueHelper.getUpgradeLevelForBuildingQueueEntry(queueEntry, this.mBuilding, mBuildingQueueEntries, mMasterBuildingQueueEntries);

        if (buildingQueueRenderer.updateQueueElement(queueEntry.getFinished(), false, upgradeLevel) && getActivity() != null) {
            ((AbstractTravianActivity)getActivity()).getGlobalTick().addOnTickListener(buildingQueueRenderer);
        }

        // Registered under the queue entry id so the next load can find it and keep or remove it.
        mBuildingQueueEntryRenderers.put(queueEntry.getId(), buildingQueueRenderer);
    }

    /**
     * The finish-now price of the finishable entries, the one that finishes last being the dearest,
     * as the upgrade screen reckons it (no voucher), or 0 without the feature's balancing.
     */
    private int getFinishNowCosts() {
        // Looked up on every call; when the feature data is missing the loop adds nothing and the
        // price stays 0.
        TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData finishNow = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
        int costs = 0;
        for (BuildingQueue.Queues entry : QueueHelper.getFinishableBuildingItems(mBuildingQueue, mPlayer)) {
            if (finishNow != null) {
                // Takes the largest single price rather than a sum: two finishable entries priced
                // 4 and 9 give 9, not 13.
                costs = Math.max(costs, BuildingModelHelper.calculateFinishNowCosts(entry.getFinished().getTime(), null, finishNow));
            }
        }
        return costs;
    }

    private synchronized void refreshInstantCompletionButton() {
        // Until both the player and the queue have loaded, the button keeps whatever state it had
        // before.
        if (mPlayer != null && mBuildingQueue != null) {
            final List<BuildingQueue.Queues> finishableItems = QueueHelper.getFinishableBuildingItems(mBuildingQueue, mPlayer);
            // Visible when at least one item is finishable, for example one finishable entry makes
            // it visible and none hides it.
            this.mInstantCompletionBtn.setVisibility(finishableItems.size() > 0 ? View.VISIBLE : View.GONE);

            // A building type that cannot be finished instantly hides the button even when items
            // are finishable.
            if (!BuildingModelHelper.isInstantlyFinishable(mBuilding.getBuildingType())) {
                mInstantCompletionBtn.setVisibility(View.GONE);
            }
            // The button is enabled on every refresh once both models have loaded, whatever its
            // visibility.
            this.mInstantCompletionBtn.setEnabled(true);
        }
    }

    private synchronized void displayBuildingProperties() {
        // The overlay parts wait until the overlay is started; the title, level, description and
        // effect below are drawn in any case.
        if(mBuildingUpgradeOverlayFragment.isStarted()) {
            mBuildingUpgradeOverlayFragment.setBuilding(mBuilding);

            // Three cases: during demolition the upgrade row is hidden; below max level and not
            // already upgrading to it, the upgrade row and cost overlay are shown; otherwise the
            // max-level text replaces the upgrade info and the overlay is hidden with an error
            // caption.
            if (BuildingKt.hasState(this.mBuilding, BuildingState.DESTRUCTION_IN_PROGRESS)) {
                setEffectVisibility(EffectType.UPGRADE, false);
            } else if (!BuildingKt.hasState(mBuilding, BuildingState.MAX_LEVEL) && !BuildingKt.hasState(mBuilding, BuildingState.UPGRADE_TO_MAX_LEVEL)) {
                setEffectVisibility(EffectType.UPGRADE, true);
                // May hide the upgrade row again just after it was shown, when no text exists for
                // this type.
                this.setBuildingUpgradeLevel();
                mBuildingUpgradeOverlayFragment.setForcedHidden(false);
                mBuildingUpgradeOverlayFragment.refreshAvailability();
            } else {
                setEffectVisibility(EffectType.UPGRADE, true);
                // max level
                this.mBuildingUpgradeLevel.setText(Loca.getString(R.string.Effect_BuildingMaxLvlReached));
                // Clears any stat left from an earlier draw below max level.
                this.mBuildingUpgradeStat.setText("");

                mBuildingUpgradeOverlayFragment.setForcedHidden(true);
                mBuildingUpgradeOverlayFragment.setCaption(Loca.getString(R.string.Error_BuildingMaxLevel));
            }

            if (TutorialManager.getInstance().isActive()) {
                // During the tutorial the overlay's action is disabled; nothing in this class
                // turns it back on.
                mBuildingUpgradeOverlayFragment.setActionEnabled(false);
            }
        }

        this.setBuildingTitle();
        this.setBuildingLevel();
        this.setBuildingDescription();
        // A building that is not built yet shows no effect box at all; otherwise the current
        // effect is drawn and the box shown.
        if (BuildingKt.hasState(this.mBuilding, BuildingState.NOT_BUILD_YET)) {
            mBuildingEffectContainer.setVisibility(View.GONE);
        } else {
            mBuildingEffectContainer.setVisibility(View.VISIBLE);
            this.setBuildingEffect();
        }
    }

    /**
     * Sets one row, then derives the outer box from both: with the current row hidden and the
     * upgrade row visible, the box stays visible.
     */
    private void setEffectVisibility(EffectType type, boolean visibility) {
        if (type.equals(EffectType.CURRENT)) {
            mBuildingEffectMain.setVisibility(visibility ? View.VISIBLE : View.GONE);
        } else {
            mBuildingUpgradeEffectMain.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }

        if (mBuildingEffectMain.getVisibility() == View.GONE && mBuildingUpgradeEffectMain.getVisibility() == View.GONE) {
            mBuildingEffectContainer.setVisibility(View.GONE);
        } else {
            mBuildingEffectContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setBuildingTitle() {
        try {
            // A null name leaves the header as it was; a missing resource is only logged.
            String buildingName = Loca.getBuildingName(mBuilding);
            if (buildingName != null) {
                setHeaderText(buildingName);
            }
        } catch (Resources.NotFoundException e) {
            TRLog.e(UpgradeCardFragment.class, "Error: Building title is null!");
        }
    }

    private void setBuildingLevel() {
        try {
            // The level is number-formatted and put into the text under the key "lvl".
            String buildingLevel = Loca.getString(R.string.Building_Level, "lvl", TravianNumberFormat.Format.format((mBuilding.getLvl())));
            if (buildingLevel != null) {
                // The description box is shown only when a level header text exists.
                mDescriptionBox.setVisibility(View.VISIBLE);
                mDescriptionBox.setHeader(buildingLevel);
            } else {
                mDescriptionBox.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            TRLog.e(UpgradeCardFragment.class, "Error: Building level is null!");
        }
    }

    private void setBuildingDescription() {
        try {
            // The text is picked by the building type and filled with the building's description
            // parameter under the key "param".
            String buildingDescription = Loca.getStringWithPostfix("Building_Description", mBuilding.getBuildingType().getType(), "param", mBuilding.getDescriptionParam());

            // Buildings that are not usable yet get a blank line and a "not yet usable" note after
            // the description.
            if (!BuildingModelHelper.isUsable(mBuilding)) {
                buildingDescription += "\n\n";
                buildingDescription += Loca.getString(R.string.Building_NotYetUsable);
            }

            if (buildingDescription != null) {
                mBuildingDescription.setVisibility(View.VISIBLE);
                mBuildingDescription.setText(buildingDescription);
            } else {
                mBuildingDescription.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            TRLog.e(UpgradeCardFragment.class, "Error: Building description is null!");
        }



    }

    private void setBuildingEffect() {
        // Shows the current row first; each branch below may hide it again.
        setEffectVisibility(EffectType.CURRENT, true);
        // Without effect data, the row reads "upgrade to level" with the next level, or is hidden
        // when the building is at max level.
        if (mBuilding.getEffect() == null) {
            if (!mBuilding.isMaxLvl()) {
                this.mBuildingEffect.setText(Loca.getString(R.string.UpgradeBuildingToLevel, "lvl", TravianNumberFormat.Format.format(mBuilding.getLvlNext())));
            } else {
                setEffectVisibility(EffectType.CURRENT, false);
            }
            return;
        }

        try {
            // The effect label is chosen per building type; a null label hides the row and skips
            // the value.
            String buildingEffect = Loca.getStringWithPostfix("Building_Effect", mBuilding.getBuildingType().getType());
            if (buildingEffect != null) {
                this.mBuildingEffect.setText(buildingEffect);
            } else {
                setEffectVisibility(EffectType.CURRENT, false);
                return;
            }

            // Shows the first effect entry's value in the current stat, only when the entry has a
            // value.
            if (mBuilding.getEffect() != null && mBuilding.getEffect().size() > 0 && BuildingKt.getEffectsList(mBuilding).get(0).getVal() != null) {
                try {
                    String buildingEffectValue;

                    // Prefers the long per-type value text and falls back to the short one when
                    // the long one is missing.
                    if (Loca.INSTANCE.hasStringWithPostfix("Building_EffectValue_0", mBuilding.getBuildingType().getType())) {
                        buildingEffectValue = Loca.getStringWithPostfix("Building_EffectValue_0", mBuilding.getBuildingType().getType(), "value", TravianNumberFormat.Format.format(BuildingKt.getEffectsList(mBuilding).get(0).getVal()));
                    } else {
                        buildingEffectValue = Loca.getStringWithPostfix("Building_EffectValueShort_0", mBuilding.getBuildingType().getType(), "value", TravianNumberFormat.Format.format(BuildingKt.getEffectsList(mBuilding).get(0).getVal()));
                    }

                    if (buildingEffectValue != null) {
                        this.mBuildingCurrentStat.setText(buildingEffectValue);
                    }
                } catch (Resources.NotFoundException e) {
                    TRLog.e(getClass(), "Error: Building effect value is null!");
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing label resource falls back to the same next-level text as a building
            // without effect data, or hides the row at max level.
            TRLog.e(UpgradeCardFragment.class, "Error: Building effect is null, just display next level upgrade text!");

            if (!mBuilding.isMaxLvl()) {
                this.mBuildingEffect.setText(Loca.getString(R.string.UpgradeBuildingToLevel, "lvl", mBuilding.getLvlNext()));
            } else {
                setEffectVisibility(EffectType.CURRENT, false);
            }

        }
    }

    private void setBuildingUpgradeLevel() {

        // With no level-change text for this type, the upgrade row is hidden and no upgrade stat
        // is drawn.
        if (!Loca.INSTANCE.hasStringWithPostfix("Building_LvlChangeDescription", mBuilding.getBuildingType().getType())) {
            setEffectVisibility(EffectType.UPGRADE, false);
            return;
        }

        try {
            setEffectVisibility(EffectType.UPGRADE, true);
            // The next level is number-formatted into the text under the key "lvl".
            String buildingUpgradeLevel = Loca.getStringWithPostfix("Building_LvlChangeDescription", mBuilding.getBuildingType().getType(), "lvl", TravianNumberFormat.Format.format(mBuilding.getLvlNext()));

            if (buildingUpgradeLevel != null) {
                this.mBuildingUpgradeLevel.setText(buildingUpgradeLevel);
            } else {
                setEffectVisibility(EffectType.UPGRADE, false);
                return;
            }

            // Offset of the next level's effect from the current one: level 5 with next level 6
            // gives index 1, and with upgrades already queued to level 8 gives index 3.
            int index = mBuilding.getLvlNext() - mBuilding.getLvl();
            // The value is shown only when the effect data reaches that index and the entry has a
            // value; otherwise the stat keeps its old text.
            if (mBuilding.getEffect() != null && mBuilding.getEffect().size() > index && BuildingKt.getEffectsList(mBuilding).get(index).getVal() != null) {
                try {
                    String buildingUpgradeEffectValue;

                    // Same long-then-short text choice as the current effect, so both stats use
                    // the same wording.
                    if (Loca.INSTANCE.hasStringWithPostfix("Building_EffectValue_0", mBuilding.getBuildingType().getType())) {
                        buildingUpgradeEffectValue = Loca.getStringWithPostfix("Building_EffectValue_0", mBuilding.getBuildingType().getType(), "value", TravianNumberFormat.Format.format(BuildingKt.getEffectsList(mBuilding).get(index).getVal()));
                    } else {
                        buildingUpgradeEffectValue = Loca.getStringWithPostfix("Building_EffectValueShort_0", mBuilding.getBuildingType().getType(), "value", TravianNumberFormat.Format.format(BuildingKt.getEffectsList(mBuilding).get(index).getVal()));
                    }

                    if (buildingUpgradeEffectValue != null) {
                        this.mBuildingUpgradeStat.setText(buildingUpgradeEffectValue);
                    }
                } catch (Resources.NotFoundException e) {
                    TRLog.e(getClass(), "Error: Building upgrade effect value is null!");
                }
            }
        } catch (Resources.NotFoundException e) {
            // Any missing resource in the level text hides the whole upgrade row.
            TRLog.e(UpgradeCardFragment.class, "Error: Building upgrade level is null!");
            setEffectVisibility(EffectType.UPGRADE, false);
        }
    }
}
