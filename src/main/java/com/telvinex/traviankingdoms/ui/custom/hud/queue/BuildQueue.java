/*
 * Drives a side HUD panel that shows the current village's building, research and unit training
 * queues, plus a sliding button that finishes them instantly. Model data arrives asynchronously
 * through the loader listener registered in onStart. Each arrival stores the newest model and then
 * rebuilds the build and research entry lists, the unit list adapter or the tab background.
 * Nothing renders until the panel is laid out and open, so onViewCreated and setState call the
 * same display methods again once drawing is possible. While open, the panel stays on the
 * activity's global tick only as long as a renderer or the unit adapter still needs refreshing,
 * and onStop detaches it from the tick, the loader and the event bus.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.connection.controllers.premium.PremiumFeatureController;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.VillageEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemActionMenu;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemDragShadowBuilder;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.BuildingAndResearchQueueRenderer;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.BuildingQueueRenderer;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.ResearchQueueRenderer;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.UnitBuildQueueAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.CancelConstructionPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tick listener lets the activity's GlobalTick call onGlobalTick repeatedly while this panel
 * is registered on it.
 */
public class BuildQueue extends AbstractQueue implements GlobalTick.OnTickListener {


    // active and scheduled building queue entries
    private ArrayList<Collections.BuildingQueueEntry> mActiveBuildings;
    /**
     * Holds master builder entries plus placeholder entries for free and purchasable slots, in
     * reversed order; it stays null until a building queue and the village buildings have both
     * loaded.
     */
    private ArrayList<Collections.BuildingQueueEntry> mScheduledBuildings;


    RadioButton mBuildButton;

    ListView mUnitsList;

    ScrollView mResearchBuildingScrollContainer;

    ViewGroup mResearchBuildingWrapper;
    ViewGroup mBuildAndResearchListContainer;


    View mListSeparator; // view that is displayed between the two lists.

    private UnitBuildQueueAdapter mUnitQueueAdapter;
    /**
     * Research entries from every building type, flattened into one list; each is wrapped with the
     * building type key it came from, and the list is replaced on every rebuild.
     */
    private ArrayList<ResearchQueueRenderer.UnitResearchQueueEntryWrapper> mResearchItems;

    private UnitQueue mUnitQueue;
    private BuildingQueue mBuildingQueue;
    private UnitResearchQueue mUnitResearchQueue;
    private Player mPlayer;
    private Village mVillage;
    /**
     * All buildings of the current village. A new list is created per load, and
     * renderBuildAndResearchQueue synchronizes on it while rendering.
     */
    private List<CacheModel> mVillageBuildings;


    // Buildings & Research Queue
    private BuildingAndResearchQueueRenderer mBuildAndResearchQueueRenderer;

    FrameLayout mFinishNowLayout;
    private View mView;
    /**
     * Kept in a field so the confirm listener in onFinishNowClick can ask the popup whether
     * premium payment was chosen.
     */
    private PaymentPopup paymentPopup = null;
    private CancelConstructionPopup cancelConstructionPopup = null;

    /**
     * Animates the finish button's x position; any running instance is ended before a new one is
     * created.
     */
    protected ObjectAnimator mButtonAnimator;

    public BuildQueue() {
        mOrientation = Orientation.RIGHT;
    }

    /**
     * Receives each model type requested in loadData and uses only the first element of a result.
     * For most types an empty or null result is ignored, so the previously stored model stays in
     * place.
     */
    private TravianLoaderManager.TravianLoaderListener mModelDataListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> result) {
            if (TravianLoaderManager.ModelType.PLAYER == type) {
                if (result != null && result.size() > 0) {
                    TRLog.i(BuildQueue.class, "(TRLoaderManager) player loaded");

                    mPlayer = (Player) result.get(0);

                    updateFinishNowButtonVisibility();
                }
            } else if (TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING == type) {
                if (result != null && result.size() > 0) {
                    TRLog.i(BuildQueue.class, "(TRLoaderManager) build queue loaded");
                    mBuildingQueue = (BuildingQueue) result.get(0);

                    refreshTabLayout();
                    displayResearchAndBuildingData();
                }
            } else if (TravianLoaderManager.ModelType.CURRENT_QUEUE_UNIT_RESEARCH == type) {
                if (result != null && result.size() > 0) {
                    TRLog.i(BuildQueue.class, "(TRLoaderManager) unit research queue loaded");

                    mUnitResearchQueue = (UnitResearchQueue) result.get(0);
                    refreshTabLayout();
                    displayResearchAndBuildingData();
                }
            } else if (TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS == type) {
                if (result != null && result.size() > 0) {
                    TRLog.i(BuildQueue.class, "(TRLoaderManager) unit queue loaded");


                    // new adapter for new queue
                    if (mUnitQueueAdapter != null) {
                        // A new unit queue gets a new adapter: the old adapter's list animation is
                        // stopped and the adapter is dropped, and displayUnitData then builds a
                        // replacement for the new queue.
                        mUnitQueueAdapter.cancelListAnimation();
                        mUnitQueueAdapter = null;
                    }

                    mUnitQueue = (UnitQueue) result.get(0);
                }

                // refresh tab icon
                refreshTabLayout();

                // Like the tab refresh, this runs even for an empty result, so the unit list is
                // redrawn from whatever queue is still stored.
                displayUnitData();

            } else if (TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL == type) {
                if (result != null && result.size() > 0) {
                    int size = result.size();

                    TRLog.i(BuildQueue.class, "(TRLoaderManager) buildings loaded: " + size);

                    // Replaced on each load rather than cleared. Building entries in
                    // displayResearchAndBuildingData are only produced once this list exists.
                    mVillageBuildings = new ArrayList<CacheModel>();

                    synchronized (mVillageBuildings) {
                        mVillageBuildings.addAll(result);
                        displayResearchAndBuildingData();
                    }
                }

                // The unit list is redrawn even when no buildings came back.
                displayUnitData();
            } else if (TravianLoaderManager.ModelType.CURRENT_VILLAGE == type) {
                if (result != null && result.size() > 0) {

                    // The village is passed to the renderer and also decides whether the finish
                    // button is hidden for a world wonder village.
                    mVillage = (Village) result.get(0);
                    displayResearchAndBuildingData();
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {
            TRLog.i(BuildQueue.class, "(TRLoaderManager) all models loaded");
        }

        @Override
        public void onLoaderReset() {

        }
    };
    /**
     * Tracks the finish button animation so that a repeated request in the same direction does not
     * restart it; the button starts CLOSED.
     */
    private FinishButtonState mFinishButtonState = FinishButtonState.CLOSED;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBuildAndResearchQueueRenderer = new BuildingAndResearchQueueRenderer(getActivity(), mResearchBuildingWrapper);
        // Long presses on building entries go to mItemLongPressListener, which drives the delete
        // action menu.
        mBuildAndResearchQueueRenderer.setOnLongClickListener(mItemLongPressListener);
        mBuildAndResearchQueueRenderer.setAnimationListener(new BuildingAndResearchQueueRenderer.AnimationListener() {
            @Override
            public void onShowAnimationStart() {

            }

            @Override
            public void onShowAnimationEnd() {
                // scroll to bottom initially
                if (mResearchBuildingScrollContainer != null) {
                    // Posted so the scroll happens after the newly shown entries are laid out and
                    // are included in the scroll range.
                    mResearchBuildingScrollContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            mResearchBuildingScrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }

                if (getActivity() != null && getActivity() instanceof AbstractTravianActivity) {
                    // One immediate tick brings countdowns up to date and registers the panel on
                    // the tick if anything is still counting.
                    onGlobalTick(((AbstractTravianActivity)getActivity()).getGlobalTick());
                }
            }

            @Override
            public void onHideAnimationStart() {

            }

            @Override
            public void onHideAnimationEnd() {

            }
        });

        // These calls draw nothing unless the panel is already laid out and open; loader callbacks
        // and setState repeat them later.
        displayUnitData();
        displayResearchAndBuildingData();


        // The build tab is selected by default.
        mBuildButton.setChecked(true);

        // The root view is kept for the CancelConstructionPopup opened from the long-press menu.
        mView = getView();
    }

    @Override
    public void onGlobalTick(GlobalTick tick) {
        // The renderer is dereferenced without a null check, so this may only run after
        // onViewCreated has created it.
        mBuildAndResearchQueueRenderer.refeshUI();

        if (mUnitQueueAdapter != null) {
            mUnitQueueAdapter.refreshUI();
        }

        // The panel stays on the tick only while it is open and a renderer or the adapter reports
        // a pending update. Otherwise it removes itself, and further calls come only from setState
        // or the show animation's end.
        boolean needsTick = false;
        if (getState() == State.OPEN) {
            needsTick = mBuildAndResearchQueueRenderer != null && mBuildAndResearchQueueRenderer.needsUIUpdate();

            if (!needsTick) {
                needsTick = mUnitQueueAdapter != null && mUnitQueueAdapter.needsUIUpdate();
            }
        }

        if (needsTick) {
            tick.addOnTickListener(this);
        } else {
            tick.removeOnTickListener(this);
        }
    }

    /**
     * Called through the event bus for posted events; only BUILDING_STATE_CHANGED rebuilds the
     * build and research lists.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event.getType() == VillageEvent.types.BUILDING_STATE_CHANGED) {
            displayResearchAndBuildingData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A duration of 0 places the finish button at its target x without animating.
        updateFinishNowButtonVisibility(0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check avoids registering the same subscriber twice when onStart runs again.
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this);
        }

        loadData();
    }

    @Override
    public void onStop() {
        ((AbstractTravianActivity) getActivity()).getGlobalTick().removeOnTickListener(this);
        // With the loader listener and bus removed, no model callback reaches this panel while it
        // is stopped; onStart registers both again.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mModelDataListener);

        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this);
        }

        super.onStop();
    }


    /**
     * Selectors
     **/
    public void onFinishNowClick() {
        // The click listener runs when the user confirms the payment. It finishes the building
        // queue items for this village and player with the premium choice read back from the
        // stored popup.
        paymentPopup = PaymentPopupFactory.showPaymentPopupForInstantConstruction((AbstractPlaygroundActivity) getActivity(), getView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QueueHelper.finishBuildingQueueItems(mBuildingQueue, mVillageId, mPlayer, paymentPopup.getIsPremiumPayment());

            }
        });

    }

    /**
     * Shows the build and research list and hides the unit list. The finish button is recomputed
     * because it only opens while the scroll container is visible.
     */
    public void onBuildClick() {
        mResearchBuildingScrollContainer.setVisibility(View.VISIBLE);
        mUnitsList.setVisibility(View.GONE);
        mListSeparator.setVisibility(View.VISIBLE);

        updateFinishNowButtonVisibility();
    }

    /**
     * Switching to troops hides the build list, so the recomputed finish button closes.
     */
    public void onTroopsClick() {
        mResearchBuildingScrollContainer.setVisibility(View.GONE);
        mUnitsList.setVisibility(View.VISIBLE);
        mListSeparator.setVisibility(View.GONE);

        updateFinishNowButtonVisibility();
    }

    @Override
    public void setState(State state, int yPosition) {
        super.setState(state, yPosition);

        if (state == State.OPEN) { // open

            updateFinishNowButtonVisibility();

            // Opening renders any lists rebuilt while the panel was closed and fills the unit
            // adapter.
            renderBuildAndResearchQueue();
            displayUnitData();
        } else { // closed

            updateFinishNowButtonVisibility();
        }

        // Re-evaluates tick registration for the new state. A closed panel always unregisters,
        // because needsTick stays false unless the state is OPEN.
        onGlobalTick(((AbstractTravianActivity)getActivity()).getGlobalTick());
    }


    /**
     * Removes the listener first, so repeated onStart calls leave a single registration covering
     * all six model types.
     */
    private void loadData() {

        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mModelDataListener);
        // get models via loader
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[]{
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING,
                TravianLoaderManager.ModelType.CURRENT_QUEUE_UNIT_RESEARCH,
                TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS,
                TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL,
                TravianLoaderManager.ModelType.CURRENT_VILLAGE
        }, mModelDataListener);

    }


    /**
     * Picks the active tab background when any of the master builder, village or resource building
     * queues has entries. Example: 0 village, 1 resource and 0 master builder entries give
     * appointedBuildings 1 and the active background.
     */
    private void refreshTabLayout() {
        int appointedBuildings = 0;
        if (mBuildingQueue != null) {
            HashMap<Integer, List<Collections.BuildingQueueEntry>> queues = mBuildingQueue.getQueues();

            List<Collections.BuildingQueueEntry> masterBuilderList = queues.get(BuildingQueue.BuildingQueueType.MASTER_BUILDER.type);
            List<Collections.BuildingQueueEntry> infrastructureList = queues.get(BuildingQueue.BuildingQueueType.VILLAGE.type);
            List<Collections.BuildingQueueEntry> resourceList = queues.get(BuildingQueue.BuildingQueueType.RESOURCES.type);


            if (masterBuilderList != null) {
                appointedBuildings += masterBuilderList.size();
            }

            if (infrastructureList != null) {
                appointedBuildings += infrastructureList.size();
            }

            if (resourceList != null) {
                appointedBuildings += resourceList.size();
            }

        }

        // For research and units, the test counts building-type keys in the queue map rather than
        // the entries under them.
        if ((mUnitResearchQueue != null && mUnitResearchQueue.getBuildingTypes() != null && mUnitResearchQueue.getBuildingTypes().size() > 0) ||
                (mUnitQueue != null && mUnitQueue.getBuildingTypes() != null && mUnitQueue.getBuildingTypes().size() > 0) ||
                appointedBuildings > 0) {
            mTabView.setBackgroundResource(R.drawable.sel_btn_queue_build_active);
        } else {
            mTabView.setBackgroundResource(R.drawable.sel_btn_queue_build);
        }
    }

    /**
     * Only acts while laid out and open. The adapter is created the first time a unit queue
     * exists; with no queue, an existing adapter is given a null queue and none is created.
     */
    private void displayUnitData() {

        if (mIsLaidOut && getState() == State.OPEN) {

            if (mUnitQueue != null) {
                if (mUnitQueueAdapter == null) {
                    mUnitQueueAdapter = new UnitBuildQueueAdapter(getActivity(), mUnitsList);
                    mUnitsList.setAdapter(mUnitQueueAdapter);
                }

                updateUnitDataList();
            } else {
                updateUnitDataList();
            }
        }
    }

    private void updateUnitDataList() {
        if (mUnitQueueAdapter != null) {
            Collections.IntUnitQueueMap queue = null;
            if (mUnitQueue != null) {
                queue = mUnitQueue.getBuildingTypes();
            }
            // Passes this panel together with the queue, which is null when no unit queue is
            // stored.
            mUnitQueueAdapter.updateDataList(queue, this);
        }
    }


    /**
     * Rebuilds the building and research queue entries and renders them
     */
    private void displayResearchAndBuildingData() {

        // Before layout nothing is built; onViewCreated calls this again once views exist.
        if (mIsLaidOut) {

            // Both lists are reset on every call, so without a building queue or buildings the
            // active list ends up empty while research items are still collected.
            mActiveBuildings = new ArrayList<Collections.BuildingQueueEntry>();
            mResearchItems = new ArrayList<ResearchQueueRenderer.UnitResearchQueueEntryWrapper>();
            if (mBuildingQueue != null && mBuildingQueue.getQueues() != null && mVillageBuildings != null) {

                List<Collections.BuildingQueueEntry> infrastructureList = mBuildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE.type);
                List<Collections.BuildingQueueEntry> resourceList = mBuildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES.type);
                List<Collections.BuildingQueueEntry> masterBuilderList = mBuildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER.type);

                mActiveBuildings = new ArrayList<>();

                synchronized (mActiveBuildings) {
                    // Village and resource entries share one list, sorted by finish time with
                    // QueueHelper's comparator; master builder entries go to the scheduled list
                    // instead.
                    if (infrastructureList != null)
                        mActiveBuildings.addAll(infrastructureList);
                    if (resourceList != null)
                        mActiveBuildings.addAll(resourceList);
                }

                TRLog.d(BuildQueue.class.toString(), "Village:" + mBuildingQueue.getVillageId() + " Queue Sizes: " + mActiveBuildings.size() + " " + (infrastructureList != null ? infrastructureList.size() : 0) + "/" + (resourceList != null ? resourceList.size() : 0) + "/" + (masterBuilderList != null ? masterBuilderList.size() : 0));

                java.util.Collections.sort(mActiveBuildings, new QueueHelper.FinishTimeComparator());

                // The scheduled list holds the real master builder entries indexed from 0, then
                // one placeholder per free master builder slot. Example: 2 entries and 1 free slot
                // give capacity 3, indexes 0 and 1, and one placeholder with id -102.
                mScheduledBuildings = new ArrayList<Collections.BuildingQueueEntry>();
                int totalCapacity = 0;
                if (masterBuilderList != null) {
                    mScheduledBuildings.addAll(masterBuilderList);
                    Integer freeMasterBuilderSlots = mBuildingQueue.getFreeSlots() != null ? mBuildingQueue.getFreeSlots().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER.type) : null;
                    totalCapacity += masterBuilderList.size() + (freeMasterBuilderSlots != null ? freeMasterBuilderSlots : 0);

                    int i = 0;
                    for (Collections.BuildingQueueEntry entry : masterBuilderList) {
                        entry.setIndex(i);
                        i++;
                    }
                    while (i < totalCapacity) {
                        Collections.BuildingQueueEntry fakeMasterBuilderEntry = new Collections.BuildingQueueEntry();
                        // Placeholder ids are negative, starting at -100 for slot index 0.
                        fakeMasterBuilderEntry.id = (long) -(100 + i);
                        fakeMasterBuilderEntry.queueType = BuildingQueue.BuildingQueueType.MASTER_BUILDER;
                        mScheduledBuildings.add(fakeMasterBuilderEntry);
                        i++;
                    }

                    // A buy-slot entry is added only when player flags are loaded and at least one
                    // of the three extra master builder slot features is not set. Its id depends
                    // on capacity; for example, capacity 3 gives -230.
                    if (mPlayer != null && mPlayer.getLimitedPremiumFeatureFlags() != null && (!PremiumFeatureController.LimitedFeature.hasFlags(mPlayer.getLimitedPremiumFeatureFlags(), PremiumFeatureController.LimitedFeature.FIRST_EXTRA_BUILDING_MASTER_SLOT) || !PremiumFeatureController.LimitedFeature.hasFlags(mPlayer.getLimitedPremiumFeatureFlags(), PremiumFeatureController.LimitedFeature.SECOND_EXTRA_BUILDING_MASTER_SLOT) || !PremiumFeatureController.LimitedFeature.hasFlags(mPlayer.getLimitedPremiumFeatureFlags(), PremiumFeatureController.LimitedFeature.THIRD_EXTRA_BUILDING_MASTER_SLOT))) {
                        Collections.BuildingQueueEntry fakeBuyMasterBuilderSlotEntry = new Collections.BuildingQueueEntry();
                        fakeBuyMasterBuilderSlotEntry.id = (long) -(totalCapacity * 10 + 200);
                        fakeBuyMasterBuilderSlotEntry.queueType = BuildingQueue.BuildingQueueType.MASTER_BUILDER;
                        mScheduledBuildings.add(fakeBuyMasterBuilderSlotEntry);
                    }
                }
                // Reversal puts the buy-slot entry first, then the empty slots from last to first,
                // then the real entries from the highest index down. Example: [A0, A1, empty, buy]
                // becomes [buy, empty, A1, A0].
                java.util.Collections.reverse(mScheduledBuildings);

                HashMap<Integer, Integer> freeSlots = mBuildingQueue.getFreeSlots();
                int numFreeSlots = 0;
                if (freeSlots != null) {
                    Integer freeInfrastructureSlots = freeSlots.get(BuildingQueue.BuildingQueueType.VILLAGE.type);
                    Integer freeResourceSlots = freeSlots.get(BuildingQueue.BuildingQueueType.RESOURCES.type);
                    if (freeInfrastructureSlots != null && freeResourceSlots != null) {
                        // Village and resource free slots count as one pool sized by the larger
                        // value; for example, 1 and 2 give 2. If either count is missing, no free
                        // slot is shown.
                        numFreeSlots += Math.max(freeInfrastructureSlots, freeResourceSlots);
                    } else {
                        numFreeSlots += 0;
                    }

                    // For Romans, 2 free village slots and 2 free resource slots show as 3 free
                    // slots instead of 2.
                    if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS
                            && freeInfrastructureSlots != null && (freeInfrastructureSlots == 2)
                            && freeResourceSlots != null && (freeResourceSlots == 2)) {
                        numFreeSlots = 3;
                    }
                }

                if (numFreeSlots > 0) {
                    for (int i = 0; i < numFreeSlots; i++) {
                        Collections.BuildingQueueEntry fakeFreeInfrastructureSlotEntry = new Collections.BuildingQueueEntry();
                        fakeFreeInfrastructureSlotEntry.id = (long) -i;
                        fakeFreeInfrastructureSlotEntry.queueType = BuildingQueue.BuildingQueueType.VILLAGE;
                        // Each placeholder is typed VILLAGE and inserted at the front, so all of
                        // them precede the sorted real entries. With 3 free slots the ids read -2,
                        // -1, 0 from the top.
                        mActiveBuildings.add(0, fakeFreeInfrastructureSlotEntry);
                    }
                }

            }


            // Research entries are collected whether or not building data was available.
            if (mUnitResearchQueue != null && mUnitResearchQueue.getBuildingTypes() != null) {

                // merge all research items in a single list
                for (Map.Entry<Integer, List<Collections.UnitResearchQueueEntry>> queueEntry : mUnitResearchQueue.getBuildingTypes().entrySet()) {

                    if (mResearchItems == null) {
                        mResearchItems = new ArrayList<ResearchQueueRenderer.UnitResearchQueueEntryWrapper>();
                    }

                    synchronized (mResearchItems) {
                        for (Collections.UnitResearchQueueEntry entry : queueEntry.getValue()) {
                            ResearchQueueRenderer.UnitResearchQueueEntryWrapper wrapper = new ResearchQueueRenderer.UnitResearchQueueEntryWrapper(entry, queueEntry.getKey());
                            mResearchItems.add(wrapper);
                        }
                    }
                }

            }

            // Rendering is skipped while closed; the rebuilt lists wait in their fields until
            // setState renders them.
            renderBuildAndResearchQueue();
            updateFinishNowButtonVisibility();
        }
    }

    private void renderBuildAndResearchQueue() {
        if (mIsLaidOut && getState() == State.OPEN) {
            // Guarantees the renderer a non-null building list and a lock object even before any
            // buildings have loaded.
            if (mVillageBuildings == null) {
                mVillageBuildings = new ArrayList<CacheModel>();
            }
            synchronized (mVillageBuildings) {
                mBuildAndResearchQueueRenderer.render(mActiveBuildings, mScheduledBuildings, mResearchItems, mVillageBuildings, mVillage);
            }
        }
    }


    /**
     * Long-Tap Item Action Handling
     */

    private BuildingQueueRenderer.OnItemLongClickListener mItemLongPressListener = new BuildingQueueRenderer.OnItemLongClickListener() {

        // Gives the action menu the pressed entry and a drag shadow of its view, hides the press
        // indicator and shows the action button beside the item. Choosing the action opens
        // CancelConstructionPopup for that entry in this village.
        @Override
        public void onItemLongClick(final Collections.BuildingQueueEntry item, final View view) {

            if (mActionMenu != null) {

                mActionMenu.setDragData(new QueueItemDragShadowBuilder(view), view);
                mActionMenu.setData(item);
                mActionMenu.hideLongPress(true);
                mActionMenu.setOnActionListener(new QueueItemActionMenu.OnActionListener() {
                    @Override
                    public void onAction(Object object) {
                        Collections.BuildingQueueEntry entry = (Collections.BuildingQueueEntry) object;

                        cancelConstructionPopup = new CancelConstructionPopup(mView, mBuildingQueue, entry, mVillageId);
                        cancelConstructionPopup.showWithAnimation();
                    }
                });

                // In right-to-left layouts the button sits left of the item by the x offset;
                // otherwise it sits right of the item's right edge by the same offset.
                int xPos = DeviceUtil.isLayoutRTL(getActivity()) ? (ViewUtil.getRelativeLeft(view) - getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_xOffset)) :
                        (ViewUtil.getRelativeLeft(view) + view.getWidth() + getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_xOffset));

                // Subtracting the scroll offset turns the item's top within the scrolled content
                // into its position in the visible panel.
                mActionMenu.showActionButtonAt(xPos,
                        ViewUtil.getRelativeTop(view) - mResearchBuildingScrollContainer.getScrollY() + getResources().getDimensionPixelOffset(R.dimen.buildingqueue_del_button_yOffset));

            }
        }

        @Override
        public void onItemShowPress(View view) {
            if (mActionMenu != null) {

                // Shows the press indicator with trash and delete drawables, centred on the item
                // and corrected for scroll like the action button.
                mActionMenu.show(false);
                mActionMenu.setActionMenuResources(R.drawable.btn_dragmenu_trash_pressed, R.drawable.sel_btn_delete);
                mActionMenu.showLongPressAt(ViewUtil.getRelativeLeft(view) + view.getWidth() / 2,
                        ViewUtil.getRelativeTop(view) - mResearchBuildingScrollContainer.getScrollY() + view.getHeight() / 2);

            }
        }

        @Override
        public void onItemSingleTapUp(View view) {

            if (mActionMenu != null) {
                // Tap-up and touch-down leave a menu with active content alone; otherwise they
                // call show(false) on it.
                if (!mActionMenu.isContentActive()) {
                    mActionMenu.show(false);
                }
            }
        }

        @Override
        public void onDown(View view) {
            if (mActionMenu != null && !mActionMenu.isContentActive()) {
                mActionMenu.show(false);
            }
        }

        @Override
        public void onItemCancel() {
            // A cancelled gesture removes both the press indicator and the action button.
            if (mActionMenu != null) {
                mActionMenu.hideLongPress(true);
                mActionMenu.hideActionButton();
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.cc_buildqueue;
    }

    private void updateFinishNowButtonVisibility() {
        // Uses the standard open/close duration from ViewAnimConfig.
        updateFinishNowButtonVisibility(ViewAnimConfig.FINISH_NOW_OPEN_CLOSE_DURATION);
    }

    private void updateFinishNowButtonVisibility(long duration) {
        if (!mIsLaidOut) {
            return;
        }

        // The button can open only while the panel is open and the build tab's list is visible.
        boolean doOpen = getState() == State.OPEN && mResearchBuildingScrollContainer.getVisibility() == View.VISIBLE;


        if (doOpen && mVillage != null) {
            // World wonder villages never show the button.
            doOpen = !VillageModelHelper.isVillageWithWorldWonder(mVillage);
        }

        if (doOpen) {
            List<Collections.BuildingQueueEntry> finishableBuildingItems;
            // Finishable building items are checked first; finishable research items are consulted
            // only when no building items qualify.
            doOpen = (mBuildingQueue != null && (finishableBuildingItems = QueueHelper.getFinishableBuildingItems(mBuildingQueue, mPlayer)) != null &&
                    finishableBuildingItems.size() > 0);

            if (!doOpen && mUnitResearchQueue != null) {
                List<Collections.UnitResearchQueueEntry> finishableResearchItems = QueueHelper.getFinishableResearchItems(mUnitResearchQueue, mPlayer);
                doOpen = finishableResearchItems != null &&
                        finishableResearchItems.size() > 0;
            }
        }

        float translationDistance = 0;
        if (doOpen) {
            // A request in the direction that is already animating returns early and keeps that
            // animation. A request in the other direction ends the running animator below and
            // starts a new one.
            if (mFinishButtonState == FinishButtonState.OPENING) {
                return;
            }
            mFinishNowLayout.setVisibility(View.VISIBLE);
        } else {
            if (mFinishButtonState == FinishButtonState.CLOSING) {
                return;
            }

            // Opening targets x 0. Closing moves the layout by its right-edge value, to the
            // negative side when the queue opens to the right and to the positive side otherwise,
            // and clears the list background at once. Example: right edge 120 with
            // queueOpensToRight() true gives x -120.
            translationDistance = queueOpensToRight() ? -mFinishNowLayout.getRight() : mFinishNowLayout.getRight();
            mBuildAndResearchListContainer.setBackgroundResource(0);
        }

        if (mUserSettings.isAnimationsEnabled() && duration > 0) {
            if (mButtonAnimator != null && mButtonAnimator.isRunning()) {
                // end() jumps the running animation to its final value and fires its end callback,
                // so state and background settle before the new animator starts from the current
                // x.
                mButtonAnimator.end();
            }

            mButtonAnimator = ObjectAnimator.ofFloat(mFinishNowLayout, "x", mFinishNowLayout.getX(), translationDistance);
            mButtonAnimator.setDuration(duration);
            final boolean _doOpen = doOpen;

            mButtonAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // OPENING or CLOSING is set only once the animation actually starts.
                    if (_doOpen) {
                        mFinishNowLayout.setVisibility(View.VISIBLE);
                        mFinishButtonState = FinishButtonState.OPENING;
                    } else {
                        mFinishButtonState = FinishButtonState.CLOSING;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (_doOpen) {
                        // Once fully open, the list container gets the finishable background; when
                        // closed, the layout is hidden and the background removed.
                        mBuildAndResearchListContainer.setBackgroundResource(R.drawable.bg_queue_finishable);
                        mFinishButtonState = FinishButtonState.OPEN;
                    } else {
                        mBuildAndResearchListContainer.setBackgroundResource(0);
                        mFinishNowLayout.setVisibility(View.INVISIBLE);
                        mFinishButtonState = FinishButtonState.CLOSED;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mButtonAnimator.start();
        } else {
            // Without animation the layout snaps to the target x, and mFinishButtonState keeps its
            // current value on this path.
            mFinishNowLayout.setX(translationDistance);
        }

    }

    /**
     * Finish button phases: OPENING and CLOSING are set when an animation starts, and OPEN and
     * CLOSED when it ends.
     */
    private enum FinishButtonState {
        OPEN,
        CLOSED,
        OPENING,
        CLOSING
    }
}
