/*
 * Shows the building queues as a panel docked at the right edge of the screen. It loads the
 * player, the current building queue and the voucher through TravianLoaderManager, turns the queue
 * model into three display lists (regular, master builder and destruction) padded with placeholder
 * entries, and hands them to BuildingQueueReworkRenderer on the queue view's next post. A tap on
 * an entry opens a details helper kept as the details frame's tag, and a long press arms the drag
 * action menu, whose action opens a cancel popup. The selection is held as an index into whichever
 * list contains the tapped id, and each rebuild looks that index up again to refresh or hide the
 * details. The tick listener, event bus and loaders are attached in onStart and detached in
 * onStop, and the tab toggles a master-builder container whose width is animated.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evralin.util.RealDisplayMetrics;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.connection.controllers.extensions.LimitedPremiumFeature;
import com.telvinex.traviankingdoms.databinding.CcBuildqueueReworkBinding;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.event.VillageEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemActionMenu;
import com.telvinex.traviankingdoms.ui.custom.popup.CancelConstructionPopup;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.ui.ViewUtilKt;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;
import com.telvinex.traviankingdoms.util.ui.ViewWidthAnimationWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets slide-in positioning from AbstractQueue and listens to the global tick so progress bars and
 * finish-now buttons update on every tick.
 */
public class BuildQueueRework extends AbstractQueue implements GlobalTick.OnTickListener {

    /**
     * Created in onViewCreated from the binding; it receives the three lists in renderQueues and
     * redraws progress in onGlobalTick.
     */
    private BuildingQueueReworkRenderer buildingQueueReworkRenderer;

    /**
     * Resets the regular and master lists to placeholders and asks the loaders again, so the next
     * loader results rebuild everything.
     */
    public void reloadData() {
        loadModels();
    }

    /**
     * EXPANDED shows the master-builder container at its measured width; COLLAPSED shrinks it to
     * zero width.
     */
    public enum MasterQueueState { EXPANDED, COLLAPSED }

    /**
     * Invisible layout holding a screenshot of the long-pressed item, used as the drag shadow; it
     * is replaced on each long press.
     */
    private ViewGroup dragContainer;
    /**
     * Regular entries as laid out by buildQueueList; after any build it holds at least one entry.
     */
    private List<BuildingQueue.Queues> queueList;
    /**
     * Real master-builder entries followed by free, unlockable or locked placeholder slots from
     * buildMasterList.
     */
    private List<BuildingQueue.Queues> masterList;
    /**
     * Destruction entries, indexed in order; no placeholders are added to this list.
     */
    private List<BuildingQueue.Queues> destructionList;

    private View queueView;
    private ObjectAnimator widthAnimator;
    private FrameLayout detailsContainer;

    /**
     * Position of the selected entry in its list, or -1; refreshSelectedDetails checks queueIndex
     * first, then masterIndex, then destructionIndex.
     */
    private int queueIndex = -1;
    private int masterIndex = -1;
    private int destructionIndex = -1;
    /**
     * Entry whose details are shown, compared by id; null once the details are hidden.
     */
    private BuildingQueue.Queues selectedQueue = null;
    /**
     * Starts collapsed, which matches the zero width that initMasterQueue sets.
     */
    private MasterQueueState masterState = MasterQueueState.COLLAPSED;
    /**
     * Most recent cancel popup; each cancel action replaces it with a new one.
     */
    private CancelConstructionPopup cancelPopup = null;
    /**
     * Latest voucher model; it is pushed into the details helper when the helper is created and on
     * each rebuild.
     */
    private Voucher voucher;

    private View masterContainer;
    private ImageView arrowView;

    private CcBuildqueueReworkBinding binding;

    /**
     * Handed to the details helper; when the helper calls back, details close without animation.
     */
    private final BuildQueueReworkDetailsViewHelper.BuildQueueDetailsListener detailsListener = () -> hideDetailsFromTick();


    /**
     * Sets the inherited orientation to RIGHT before any state transition reads it.
     */
    public BuildQueueRework() {
        orientation = Orientation.RIGHT;
    }

    /**
     * Stores the id through the base class, then reloads so that results for the new village
     * replace the old lists.
     */
    @Override
    public void setVillageId(Integer villageId) {
        super.setVillageId(villageId);
        loadModels();
    }

    /**
     * Uses the standard collapse duration; forced is passed on as autoHideDetails, so a forced
     * change also hides any open details.
     */
    public void setMasterState(final MasterQueueState masterState, boolean forced) {
        animateMasterQueue(masterState, ViewAnimConfig.collapseDuration, forced);
    }
    /**
     * Latest player model; buildMasterList reads its limited premium flags, and while it is null
     * every unfilled master slot is LOCKED.
     */
    private Player player;
    /**
     * Latest queue model; null after clearQueue until the loader delivers again.
     */
    private BuildingQueue buildingQueue;
    /**
     * Takes only the first model of each non-empty result. Empty or null results leave the held
     * value unchanged.
     */
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(final TravianLoaderManager.IModelType type, final List models) {
            if (type == TravianLoaderManager.ModelType.PLAYER) {
                if ((models != null) && (models.size() > 0)) {
                    // A new player alone does not rebuild; its premium flags show up at the next
                    // rebuild triggered by a queue or voucher result.
                    player = (Player) models.get(0);
                }
            } else if (type == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
                if ((models != null) && (models.size() > 0)) {
                    buildingQueue = (BuildingQueue) models.get(0);
                    // A queue result rebuilds and renders all three lists at once.
                    rebuildQueues();
                }
            } else if (type == TravianLoaderManager.ModelType.VOUCHER) {
                if ((models != null) && (models.size() > 0)) {
                    voucher = (Voucher) models.get(0);
                    rebuildQueues();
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
     * Gesture callbacks from the renderer for each item. Press and long-press menus react only to
     * entries with a positive id.
     */
    private final BuildingQueueReworkRenderer.OnItemLongClickListener onItemLongClickListener = new BuildingQueueReworkRenderer.OnItemLongClickListener() {
        @Override
        public void onItemShowPress(BuildingQueue.Queues queue, View view) {
            if (actionMenu != null && queue.getId() > 0) {
                actionMenu.show(false);
                // Centres the long-press indicator on the pressed item, using the coordinates from
                // ViewUtil.getRelativeLeft and getRelativeTop.
                actionMenu.showLongPressAt(ViewUtil.getRelativeLeft(view) + view.getWidth()/2, ViewUtil.getRelativeTop(view) + view.getHeight()/2);
            }
        }

        @Override
        public void onItemDown(View view) {
            // Brings the menu up without animation unless its content is already active, so an
            // ongoing drag is not reset.
            if(actionMenu != null && !actionMenu.isContentActive()) {
                actionMenu.show(false);
            }
        }

        @Override
        public void onItemCancel() {
            // Ends a press: hides the long-press indicator with animation and removes the action
            // button.
            if (actionMenu != null) {
                actionMenu.hideLongPress(true);
                actionMenu.hideActionButton();
            }
        }

        @Override
        public void onItemLongPress(final BuildingQueue.Queues queue, View view) {
            if (actionMenu != null && queue.getId() > 0) {
                // Build&set drag container
                dragContainer = createDragLayout(view);

                actionMenu.setDragData(
                        new View.DragShadowBuilder(dragContainer),
                        dragContainer
                );

                actionMenu.setData(queue);
                actionMenu.hideLongPress(true);
                // The menu passes back the queue given to setData, and showCancelPopup casts it
                // back.
                actionMenu.setOnActionListener(data -> showCancelPopup(data));
                // Defaults to the item's centre and is then clamped so the button keeps
                // margin_activity from the screen edge. In LTR with a margin of 16, a width of 40
                // and a left of 5, leftPos becomes 16 + 20 = 36 instead of 25.
                int leftPos = ViewUtil.getRelativeLeft(view) + view.getWidth()/2;
                if (DeviceUtil.isLayoutRTL(getActivity())) {
                    // RTL mirror: if the item's right edge passes the screen width minus the
                    // margin, the centre is pinned. With a screen of 1080, a margin of 16 and a
                    // width of 40, it is pinned at 1080 - (16 + 20) = 1044.
                    if (ViewUtil.getRelativeRight(view) > RealDisplayMetrics.get(getActivity()).widthPixels - getResources().getDimensionPixelOffset(R.dimen.margin_activity)) {
                        leftPos = RealDisplayMetrics.get(getActivity()).widthPixels - (getResources().getDimensionPixelOffset(R.dimen.margin_activity) + view.getWidth()/2);
                    }
                } else {
                    if (ViewUtil.getRelativeLeft(view) < getResources().getDimensionPixelOffset(R.dimen.margin_activity)) {
                        leftPos = getResources().getDimensionPixelOffset(R.dimen.margin_activity) + view.getWidth()/2;
                    }
                }
                // Vertically the button sits at the item's top plus the
                // buildingqueuerework_del_button_yOffset dimension.
                actionMenu.showActionButtonAt(
                        leftPos,
                        ViewUtil.getRelativeTop(view) + getResources().getDimensionPixelOffset(R.dimen.buildingqueuerework_del_button_yOffset)
                );
            }
        }

        @Override
        public void onItemTap(BuildingQueue.Queues queue, View view) {
            if (actionMenu != null && !actionMenu.isContentActive()) {
                actionMenu.show(false);
            }
            // Every tap goes to selectQueue, including placeholders; selectQueue hides the details
            // for entries without a positive id.
            selectQueue(view, queue);
        }

        // Builds a fresh popup on the fragment root with the held queue model and its village id,
        // so buildingQueue must already be loaded.
        private void showCancelPopup(Object data) {
            BuildingQueue.Queues queue = (BuildingQueue.Queues) data;
            BuildQueueRework.this.cancelPopup = new CancelConstructionPopup(BuildQueueRework.this.getView(),
                    BuildQueueRework.this.buildingQueue, queue, BuildQueueRework.this.buildingQueue.getVillageId());
            BuildQueueRework.this.cancelPopup.showWithAnimation();
        }

        // Removes the previous drag container from the root, then builds a new one: a FrameLayout
        // as wide as the item and 3.6 times as tall, with a centre-cropped screenshot of the item
        // at the top.
        private ViewGroup createDragLayout(View view) {
            ViewGroup mainLayout = (ViewGroup) getView();

            ViewGroup dragLayout = dragContainer;
            if(dragLayout != null && mainLayout != null) {
                mainLayout.removeView(dragLayout);
            }
            dragLayout = new FrameLayout(view.getContext());
            // The height is scaled by 3.6, so a 100 px item gives a 360 px container; the
            // screenshot fills only the top 100 px.
            dragLayout.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), (int)(3.6*view.getMeasuredHeight())));

            // The bitmap is taken before the container is measured, so it shows the item as it
            // looks at the moment of the long press.
            Bitmap bmp = ViewUtilKt.takeScreenshot(view);
            ImageView dragImage = new ImageView(view.getContext());
            dragImage.setImageBitmap(bmp);
            dragImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dragImage.setLayoutParams(new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
            // Measured explicitly with EXACTLY specs so both views have their sizes before any
            // layout pass runs.
            dragImage.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY)
            );
            dragLayout.addView(dragImage);

            dragLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int)(3.6*view.getMeasuredHeight()), View.MeasureSpec.EXACTLY)
            );
            if(mainLayout != null) {
                // Added to the root only when a root view exists; otherwise the container stays
                // detached.
                mainLayout.addView(dragLayout);
            }
            // Kept invisible; it is only drawn through the drag shadow.
            dragLayout.setVisibility(View.INVISIBLE);
            return dragLayout;
        }
    };


    /**
     * Does nothing until a helper has been stored as the frame's tag, or while it is not visible.
     * Otherwise it clears the selection together with queueIndex and masterIndex.
     */
    private void hideDetails(boolean animated) {
        if(detailsContainer != null) {

            if (detailsContainer.getTag() == null) {
                return;
            }
            BuildQueueReworkDetailsViewHelper viewHelper = (BuildQueueReworkDetailsViewHelper) detailsContainer.getTag();
            if(viewHelper != null && viewHelper.isVisible()) {
                // Refreshes and shows the snapshot before hiding, the same order selectQueue uses
                // before it changes the content.
                viewHelper.updateSnapshot();
                viewHelper.showSnapshot(true, true);
                viewHelper.hideWithAnimation(animated);
                selectedQueue = null;

                queueIndex = -1;
                masterIndex = -1;
            }
        }
    }

    /**
     * Route used by detailsListener: hiding without animation.
     */
    private void hideDetailsFromTick() {
        hideDetails(false);
    }

    /**
     * Runs only once the view exists. It counts location occurrences over all four model lists,
     * builds the display lists, pushes the voucher to the helper and renders. With no queue model,
     * the previous lists are shown again.
     */
    private synchronized void rebuildQueues() {
        if (viewCreated) {
            // One map is shared by all four counting calls, so counts carry over from village to
            // resources to master to destruction.
            Map<Integer, Integer> locationCount = new HashMap<>();

            if ((buildingQueue != null) && (buildingQueue.getQueues() != null)) {
                List<BuildingQueue.Queues> villageList = buildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.VILLAGE);
                List<BuildingQueue.Queues> resourcesList = buildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.RESOURCES);
                // This local masterList shadows the field; the field is assigned through
                // this.masterList below.
                List<BuildingQueue.Queues> masterList = buildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER);
                List<BuildingQueue.Queues> destructionList = buildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);

                countLocationOccurrences(locationCount, villageList);
                countLocationOccurrences(locationCount, resourcesList);
                countLocationOccurrences(locationCount, masterList);
                countLocationOccurrences(locationCount, destructionList);

                // Village and resource entries are merged or split according to the tribe rule in
                // buildQueueList.
                queueList = buildQueueList(villageList, resourcesList);
                this.masterList = buildMasterList(masterList);
                this.destructionList = buildDestructionList(destructionList);

                TRLog.d(getClass().toString(), "Village:" + buildingQueue.getVillageId() + " Queue Sizes: " + queueList.size() + " " + villageList.size()+"/"+resourcesList.size()+"/"+masterList.size());
                TRLog.d(getClass().toString(), "Village:" + buildingQueue.getVillageId() + " Destruction Queue Sizes: " + this.destructionList.size());
            }

            // Pushes the voucher here so a helper created before the voucher loaded still receives
            // it.
            BuildQueueReworkDetailsViewHelper viewHelper = (BuildQueueReworkDetailsViewHelper) detailsContainer.getTag();
            if(viewHelper != null) {
                viewHelper.setVoucher(voucher);
            }
            // Renders even without a queue model, so placeholder lists from loadModels or
            // clearQueue appear.
            showQueues();
        }
    }


    /**
     * On the first tap it creates the details helper and stores it as the details frame's tag. It
     * then decides whether to show, keep or hide the details and records the matching index in
     * each list.
     */
    private void selectQueue(View anchor, BuildingQueue.Queues queue) {
        // The tag is the only reference to the helper; hideDetails, rebuildQueues and onGlobalTick
        // all read it from here.
        BuildQueueReworkDetailsViewHelper viewHelper = (BuildQueueReworkDetailsViewHelper) detailsContainer.getTag();
        if(viewHelper == null) {
            if(binding != null) {
                viewHelper = new BuildQueueReworkDetailsViewHelper(detailsListener, binding, ((AbstractTravianActivity) getActivity()).getGlobalTick());
                detailsContainer.setTag(viewHelper);
                viewHelper.setVoucher(voucher);
            }
        }


        // Snapshot of the current content is taken before updateQueue changes it.
        viewHelper.updateSnapshot();
        viewHelper.showSnapshot(true, true);

        boolean wasUpdated = false;

        // updateQueue reports whether the content changed. Entries without a positive id count as
        // changed, so the branch below hides the details for them.
        if (queue.getId() > 0) {
            wasUpdated = viewHelper.updateQueue(queue, queue.getQueueType() == BuildingQueue.BuildingQueueType.MASTER_BUILDER);
        } else {
            wasUpdated = true;
        }

        // Repositioned at the tapped item on every tap, even when the content stays the same.
        viewHelper.positionDetails(anchor, queueView);
        // The non-short-circuit | evaluates both sides; tapping the same unchanged entry again
        // leaves the details as they are.
        if (wasUpdated | (selectedQueue == null || selectedQueue.getId() != queue.getId())) {
            if(queue.getId() > 0) {
                viewHelper.show();
                selectedQueue = queue;
                queueIndex = -1;
                masterIndex = -1;
                destructionIndex = -1;

                if(queueList != null) {
                    // Each list is scanned to the end and the last match is kept; an id found in
                    // no list leaves that index at -1.
                    for (int i = 0; i < queueList.size(); i++) {
                        if (queueList.get(i).getId() == queue.getId()) {
                            queueIndex = i;
                        }
                    }
                }
                if(masterList != null) {
                    for (int i = 0; i < masterList.size(); i++) {
                        if (masterList.get(i).getId() == queue.getId()) {
                            masterIndex = i;
                        }
                    }
                }
                if(destructionList != null) {
                    for (int i = 0; i < destructionList.size(); i++) {
                        if (destructionList.get(i).getId() == queue.getId()) {
                            destructionIndex = i;
                        }
                    }
                }

            } else {
                viewHelper.hide();
                selectedQueue = null;
                queueIndex = -1;
                masterIndex = -1;
                destructionIndex = -1;
            }
        }

        // Notifies on every tap that leaves a selection, including a repeat tap on the same entry.
        if(selectedQueue != null && stateListener != null) {
            stateListener.onQueueOpening(this);
        }
    }

    /**
     * For Romans it returns exactly two slots, index 0 for village and index 1 for resources, each
     * showing only the first entry or an ACTIVE placeholder. Other tribes get all village entries,
     * then all resource entries, or one VILLAGE_AND_RESOURCES placeholder if both are empty.
     */
    private List<BuildingQueue.Queues> buildQueueList(List<BuildingQueue.Queues> villageQueue, List<BuildingQueue.Queues> resourceQueue) {
        int queueCount;
        if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS) {
            queueCount = 2;
        } else {
            queueCount = 1;
        }

        // The capacity only sizes the backing array; the list still grows as entries are added.
        List<BuildingQueue.Queues> list = new ArrayList<>(queueCount);

        // With queueCount of 1 the list is never empty on return, because a single placeholder is
        // added when both lists are empty.
        if(queueCount == 1) {
            // Other tribes: one shared queue
            if (villageQueue != null) {
                list.addAll(villageQueue);
            }
            if (resourceQueue != null) {
                list.addAll(resourceQueue);
            }
            if(list.size() == 0) {
                list.add(0, createEmptyQueue(0L, BuildingQueue.Queues.QueueState.ACTIVE, BuildingQueue.BuildingQueueType.VILLAGE_AND_RESOURCES));
            }
        } else {
            // Romans: separate village and resource queues
            if (villageQueue != null && villageQueue.size() > 0) {
                // Only the head of each Roman queue is displayed; later entries in that list are
                // not added here.
                list.add(0, villageQueue.get(0));
            } else {
                list.add(0, createEmptyQueue(0L, BuildingQueue.Queues.QueueState.ACTIVE, BuildingQueue.BuildingQueueType.VILLAGE));
            }
            if (resourceQueue != null && resourceQueue.size() > 0) {
                list.add(1, resourceQueue.get(0));
            } else {
                list.add(1, createEmptyQueue(0L, BuildingQueue.Queues.QueueState.ACTIVE, BuildingQueue.BuildingQueueType.RESOURCES));
            }
        }

        return list;
    }

    /**
     * Returns 0 when expanded and 180 when collapsed in LTR, and the reverse in RTL, so the arrow
     * points the same way relative to the layout direction.
     */
    private int getArrowRotation(boolean isExpanded) {
        int arrowRotation = 0;
        if (isExpanded) {
            if (DeviceUtil.isLayoutRTL(getActivity())) {
                arrowRotation = 180;
            } else {
                arrowRotation = 0;
            }
        } else {
            if (DeviceUtil.isLayoutRTL(getActivity())) {
                arrowRotation = 0;
            } else {
                arrowRotation = 180;
            }
        }
        return arrowRotation;
    }

    /**
     * Copies the entries and numbers them 0..n-1 through setIndex on the shared model objects;
     * null gives an empty list.
     */
    private List<BuildingQueue.Queues> buildDestructionList(List<BuildingQueue.Queues> list) {
        final List<BuildingQueue.Queues> requestedList = new ArrayList<>();

        if (list != null) {
            requestedList.addAll(list);
            int count = 0;
            for (BuildingQueue.Queues queue : list) {
                // The index is written on the model entries themselves, so it also shows in
                // buildingQueue.
                queue.setIndex(count);
                count++;
            }
        }
        return requestedList;
    }

    /**
     * Lists real entries first, then ACTIVE free slots up to the number of entries plus the
     * model's free MASTER_BUILDER slots. It then pads to four entries. Example: one entry and one
     * free slot give count 2; a player missing the third premium flag then gets UNLOCKED, then
     * LOCKED.
     */
    private List<BuildingQueue.Queues> buildMasterList(List<BuildingQueue.Queues> list) {
        List<BuildingQueue.Queues> requestedList = new ArrayList<>();
        final int maxVisibleQueues = 3;
        int freeBuilders = 0;
        int queueCount = 0;
        int count = 0;

        if (list != null) {
            requestedList.addAll(list);
            // Read only when a list is given; that list comes from buildingQueue itself.
            Map<BuildingQueue.BuildingQueueType, Integer> freeSlots = buildingQueue.getFreeSlots();

            // Total usable slots = real entries + free master-builder slots; with a null list it
            // stays 0, so no free slots are added.
            queueCount = list.size() + freeSlots.get(BuildingQueue.BuildingQueueType.MASTER_BUILDER);

            // The real entries get indices 0..n-1; free slots continue with their own position as
            // index.
            for (BuildingQueue.Queues queue : list) {
                queue.setIndex(count);
                count++;
            }
        }

        // Add free slots
        for (int i = count; i < queueCount; i++) {
            requestedList.add(createEmptyQueue((long)i, BuildingQueue.Queues.QueueState.ACTIVE, BuildingQueue.BuildingQueueType.MASTER_BUILDER) );
            count++;
        }

        // Fill the remaining slots with locked or unlockable entries
        for (int i = count; i < maxVisibleQueues+1; i++) {
            // After one UNLOCKED slot, freeBuilders is non-zero, so every further filler is
            // LOCKED. Filler entries all take queueCount as their index, and nothing is added once
            // the list has four entries.
            if (freeBuilders != 0) {
                requestedList.add(createEmptyQueue((long)queueCount, BuildingQueue.Queues.QueueState.LOCKED, BuildingQueue.BuildingQueueType.MASTER_BUILDER));
                continue;
            }

            if(player != null && player.getLimitedPremiumFeatureFlags() != null) {
                if (PlayerKt.hasLimitedPremiumFeatureFlag(player, LimitedPremiumFeature.FIRST_EXTRA_BUILDING_MASTER_SLOT) &&
                        PlayerKt.hasLimitedPremiumFeatureFlag(player, LimitedPremiumFeature.SECOND_EXTRA_BUILDING_MASTER_SLOT) &&
                        PlayerKt.hasLimitedPremiumFeatureFlag(player, LimitedPremiumFeature.THIRD_EXTRA_BUILDING_MASTER_SLOT)) {
                    // Do not add another slot
                    continue;
                } else {
                    requestedList.add(createEmptyQueue((long)queueCount, BuildingQueue.Queues.QueueState.UNLOCKED, BuildingQueue.BuildingQueueType.MASTER_BUILDER));
                    freeBuilders++;
                }
            } else {
                requestedList.add(createEmptyQueue((long)queueCount, BuildingQueue.Queues.QueueState.LOCKED, BuildingQueue.BuildingQueueType.MASTER_BUILDER));
            }

        }

        return requestedList;
    }


    /**
     * Runs from a post after the view is created. It starts the container at zero width to match
     * COLLAPSED and sets the arrow to suit.
     */
    private void initMasterQueue() {
        ViewWidthAnimationWrapper masterWrapper = new ViewWidthAnimationWrapper(masterContainer);
        masterWrapper.setWidth(0);

        arrowView.setRotation(getArrowRotation(masterState == MasterQueueState.EXPANDED));
    }

    /**
     * Flips the state without forcing it, so details close only when the selected entry belongs to
     * the master queue.
     */
    private void toggleMasterQueue(View anchor) {
        if (masterState == MasterQueueState.EXPANDED) {
            setMasterState(MasterQueueState.COLLAPSED, false);
        } else if (masterState == MasterQueueState.COLLAPSED){
            setMasterState(MasterQueueState.EXPANDED, false);
        }
    }

    /**
     * Shows placeholder-only lists until the loaders report. Unsubscribing first keeps the
     * listener from being registered twice when this runs from onStart, setVillageId or
     * reloadData.
     */
    /**
     * Empties the queue lists down to their placeholder slots and renders them; the loaders'
     * next result fills them again.
     */
    public void clearQueue() {
        // Once this is null, a later rebuildQueues keeps these placeholder lists until the loader
        // delivers a new queue.
        buildingQueue = null;
        queueList = buildQueueList(null, null);
        masterList = buildMasterList(null);
        destructionList = buildDestructionList(null);
        showQueues();
    }

    /**
     * Rebuilds and renders the lists from the last loaded queue.
     */
    public void refreshQueue() {
        // Uses the held models only; nothing is reloaded.
        rebuildQueues();
    }

    /**
     * Shows placeholder regular and master lists right away; destructionList keeps its previous
     * value. Loader results then arrive through loaderListener.
     */
    private void loadModels() {
        queueList = buildQueueList(null, null);
        masterList = buildMasterList(null);
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.ModelType[]{
                        TravianLoaderManager.ModelType.PLAYER,
                        TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING,
                        TravianLoaderManager.ModelType.VOUCHER
                    }, loaderListener
        );
    }

    /**
     * Refreshes the open details at once and makes the queue view visible (onViewCreated starts it
     * invisible). It posts the render, which reads the list fields when it runs.
     */
    private synchronized void showQueues() {
        if(viewCreated) {
            refreshSelectedDetails();
            queueView.setVisibility(View.VISIBLE);

            // Lists replaced between posting and running are rendered in their newer form.
            queueView.post(new Runnable() {
                @Override
                public void run() {
                    renderQueues();
                }
            });
        }
    }

    /**
     * Expanding notifies stateListener and decelerates; collapsing accelerates and may hide
     * details. A running width animation is cancelled, then the width jumps or animates to the
     * measured width or to 0. The method ends by rotating the arrow and forcing a tick.
     */
    private void animateMasterQueue(MasterQueueState target, int duration, boolean autoHideDetails) {
        // containerWidth is an inherited field, refreshed before every animation.
        containerWidth = getViewWidth();
        BaseInterpolator interpolator = new DecelerateInterpolator();

        if (target == MasterQueueState.EXPANDED) {
            if (stateListener != null) {
                stateListener.onQueueOpening(this);
            }
        } else if (target == MasterQueueState.COLLAPSED) {
            interpolator = new AccelerateInterpolator();
        }

        if (target == MasterQueueState.COLLAPSED) {
            boolean hidePressedElementDetails = false;
            if(selectedQueue != null && buildingQueue != null && buildingQueue.getQueues() != null) {
                // Check whether the selected queue is part of the master builder queue
                for(BuildingQueue.Queues queues : buildingQueue.getQueues().get(BuildingQueue.BuildingQueueType.MASTER_BUILDER)) {
                    if(queues != null && queues.getId() == selectedQueue.getId()) {
                        hidePressedElementDetails = true;
                        break;
                    }
                }
            }
            if(hidePressedElementDetails || autoHideDetails) {
                hideDetails(true);
            }
        }

        // The target state is stored before animating, so a toggle during an animation reverses
        // from the current width.
        masterState = target;

        // Cancelling leaves the width where it stopped; the next animator starts from getWidth.
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }

        ViewWidthAnimationWrapper expandWrapper = new ViewWidthAnimationWrapper(masterContainer);

        // With animations disabled or a zero duration, the width is set at once;
        // animateToStateWithDuration relies on this by passing 0.
        if (!userSettings.isAnimationsEnabled() || duration <= 0) {
            if (masterState == MasterQueueState.EXPANDED) {
                expandWrapper.setWidth(expandWrapper.getMeasuredWidth());
            } else {
                expandWrapper.setWidth(0);
            }
        } else {
            if (masterState == MasterQueueState.EXPANDED) {
                widthAnimator = ObjectAnimator.ofInt(
                        expandWrapper,
                        "width",
                        expandWrapper.getWidth(),
                        expandWrapper.getMeasuredWidth()
                );
            } else {
                widthAnimator = ObjectAnimator.ofInt(
                        expandWrapper,
                        "width",
                        expandWrapper.getWidth(),
                        0
                );
            }
            widthAnimator.setDuration(duration);
            widthAnimator.setInterpolator(interpolator);
            widthAnimator.start();
        }

        // Rotate handle
        arrowView.setRotation(getArrowRotation(masterState == MasterQueueState.EXPANDED));
        // The forced tick refreshes progress and finish-now buttons straight after the state
        // change.
        onGlobalTick(((AbstractTravianActivity) getActivity()).getGlobalTick());
    }

    /**
     * Looks up the selected entry by its stored position in the rebuilt lists. If that position is
     * out of range or holds no positive-id entry, the details are hidden.
     */
    private void refreshSelectedDetails() {
        if(selectedQueue == null) {
            return;
        }

        BuildQueueReworkDetailsViewHelper viewHelper = (BuildQueueReworkDetailsViewHelper) detailsContainer.getTag();
        // Regular entries use setQueue; master and destruction entries go through updateQueue,
        // with true only for master.
        if(queueIndex >= 0) {
            if(queueList.size() > queueIndex) {
                BuildingQueue.Queues queue = queueList.get(queueIndex);
                if(queue != null && queue.getId() > 0) {
                    if(viewHelper != null) {
                        viewHelper.setQueue(queue);
                    }
                } else {
                    hideDetails(true);
                }
            } else {
                hideDetails(true);
            }
        } else if(masterIndex >= 0) {
            if(masterList.size() > masterIndex) {
                BuildingQueue.Queues queue = masterList.get(masterIndex);
                if(queue != null && queue.getId() > 0) {
                    if(viewHelper != null) {
                        viewHelper.updateQueue(queue, true);
                    }
                } else {
                    hideDetails(true);
                }
            } else {
                hideDetails(true);
            }
        } else if(destructionIndex >= 0) {
            if(destructionList.size() > destructionIndex) {
                BuildingQueue.Queues queue = destructionList.get(destructionIndex);
                if(queue != null && queue.getId() > 0) {
                    if(viewHelper != null) {
                        viewHelper.updateQueue(queue, false);
                    }
                } else {
                    hideDetails(true);
                }
            } else {
                hideDetails(true);
            }
        }
    }

    /**
     * Keeps a running count per location across calls and stores each entry's count after its own
     * increment. Two village entries at location 5 and one master entry at 5 get 1, 2 and 3.
     */
    private void countLocationOccurrences(Map<Integer, Integer> locationCount, List<BuildingQueue.Queues> list) {
        for (BuildingQueue.Queues queue : list) {
            if (locationCount.containsKey(queue.getLocationId())) {
                locationCount.put(queue.getLocationId(), locationCount.get(queue.getLocationId()) + 1);
            } else {
                locationCount.put(queue.getLocationId(), 1);
            }

            // The value stored is the count so far, not the final total for that location.
            queue.setOccurrenceCount(locationCount.get(queue.getLocationId()));
        }
    }

    /**
     * Inflates without attaching; the binding stays valid until onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CcBuildqueueReworkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the getters below and any render that needs the binding must not run.
        binding = null;
    }

    /**
     * Caches the binding's views, hides the queue view until showQueues and posts initMasterQueue
     * to run after layout. It then creates the renderer and rebuilds from any models already held.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        queueView = binding.queueContainer;
        detailsContainer = binding.entryDetailsFrame;
        masterContainer = binding.masterContainer;
        arrowView = binding.queueTabArrow;
        // INVISIBLE rather than GONE, so the view is still measured and laid out before showQueues
        // reveals it.
        queueView.setVisibility(View.INVISIBLE);
        queueView.post(new Runnable() {
            @Override
            public void run() {
                initMasterQueue();
            }
        });

        // The renderer must exist before rebuildQueues, because the posted render calls it.
        this.buildingQueueReworkRenderer = new BuildingQueueReworkRenderer(binding, onItemLongClickListener);

        // Uses any models held from before the view was recreated, so the queue shows without
        // waiting for the loader.
        rebuildQueues();
    }

    /**
     * These three getters give AbstractQueue the binding's content, handle and tab views; they
     * need a non-null binding.
     */
    @Override
    protected View getContentView() {
        return this.binding.queueContent;
    }

    @Override
    protected View getHandleView() {
        return this.binding.queueContainer;
    }

    @Override
    protected View getTabView() {
        return this.binding.queueTab;
    }

    /**
     * Tab taps are ignored while lockedForTutorial is set; otherwise they toggle the master
     * container.
     */
    @Override
    public void setupTabClickListener() {
        getTabView().setOnClickListener((v) -> {
            if (lockedForTutorial) return;
            this.toggleMasterQueue(v);
        });
    }

    /**
     * Registers for ticks and events, then loads models; the isRegistered check stops a second
     * registration when start runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AbstractTravianActivity) getActivity()).getGlobalTick().addOnTickListener(this);
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this);
        }

        loadModels();
    }

    /**
     * Undoes onStart's registrations before super.onStop, so no loader, tick or event callbacks
     * reach a stopped fragment.
     */
    @Override
    public void onStop() {
        ((AbstractTravianActivity) getActivity()).getGlobalTick().removeOnTickListener(this);
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this);
        }
        super.onStop();
    }

    /**
     * Runs on every tick while started: it advances the renderer's progress and, once a helper
     * exists, its finish-now buttons.
     */
    @Override
    public void onGlobalTick(GlobalTick tick) {
        buildingQueueReworkRenderer.refreshProgress();

        if(detailsContainer != null) {
            BuildQueueReworkDetailsViewHelper viewHelper = (BuildQueueReworkDetailsViewHelper) detailsContainer.getTag();
            if(viewHelper != null) {
                viewHelper.refreshFinishNowButtons();
            }
        }
    }

    /**
     * Called by the event bus for posted AbstractEvents. BUILDING_STATE_CHANGED re-renders the
     * current lists without rebuilding them from the model.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event.getType() == VillageEvent.types.BUILDING_STATE_CHANGED) {
            showQueues();
        }
    }

    /**
     * When reversed, OPEN and CLOSED sit at x 0 and HIDDEN moves left by the handle's width.
     * Otherwise OPEN and CLOSED align the view's right edge with the screen, and any other state
     * returns 0.
     */
    @Override
    protected float computeXForState(State state) {
        if (isReversed()) {
            if (state == State.OPEN || state == State.CLOSED) {
                return 0;
            } else if (state == State.HIDDEN) {
                return -getHandleView().getMeasuredWidth();
            }
        } else {

            if (state == State.OPEN || state == State.CLOSED) {
                // For a 1080 px screen and a 300 px wide view this returns 780.
                return RealDisplayMetrics.get(getActivity()).widthPixels - getView().getMeasuredWidth();
            } else if (state == State.HIDDEN) {
                // Moves the view so its left edge lands at the screen width minus the handle's
                // offset inside it.
                return RealDisplayMetrics.get(getActivity()).widthPixels - getHandleView().getX();
            }
        }
        return 0;
    }

    /**
     * Passes the current list fields; each call replaces what the renderer shows.
     */
    private void renderQueues() {
        buildingQueueReworkRenderer.setQueues(queueList, masterList, destructionList);
    }


    /**
     * Sets the drag menu's trash and delete drawables once a menu is attached.
     */
    @Override
    public void setActionMenu(QueueItemActionMenu _actionMenu) {
        super.setActionMenu(_actionMenu);
        if(this.actionMenu != null) {
            this.actionMenu.setActionMenuResources(R.drawable.btn_dragmenu_trash_pressed, R.drawable.sel_btn_delete);
        }
    }

    /**
     * Records the master state and whether the panel is hidden before the base transition runs. A
     * panel coming out of HIDDEN reapplies the previous master state instantly and closes the
     * details, and a visible target re-renders.
     */
    @Override
    public void animateToStateWithDuration(State _state, int _duration) {
        final MasterQueueState stateBefore = masterState;
        // Reads the current state field before super updates it, not the requested _state.
        final boolean isStateHidden = state == State.HIDDEN;
        super.animateToStateWithDuration(_state, _duration);

        // Duration 0 takes the instant branch, so the master width snaps to match masterState.
        if(isStateHidden) {
            animateMasterQueue(stateBefore, 0, true);
        }

        if(_state != State.HIDDEN) {
            // Also reset queue on state change so progress gets updated in selected item
            showQueues();
        }

        // Force tick
        onGlobalTick(((AbstractTravianActivity) getActivity()).getGlobalTick());
    }

    /**
     * GONE removes the panel from layout; showView restores it. Both do nothing without a view.
     */
    public void hideView() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a placeholder with the EMPTY building type, zero dates and the given queue type. Its
     * state separates free (ACTIVE), LOCKED and UNLOCKED slots.
     */
    public BuildingQueue.Queues createEmptyQueue(Long index, BuildingQueue.Queues.QueueState _queueState, BuildingQueue.BuildingQueueType queueName) {
        BuildingQueue.Queues empty = new BuildingQueue.Queues(
                0,
                Building.BuildingType.EMPTY,
                new TravianDate(0),
                0,
                -1,
                0,
                -1,
                queueName,
                new TravianDate(0),
                -1,
                false
        );
        // The Long index is narrowed with intValue.
        empty.setIndex(index.intValue());
        empty.setQueueState(_queueState);
        return empty;
    }

    /**
     * Before closing or hiding, it collapses an expanded master container (forced) on CLOSED and
     * hides the details. It then moves the panel's x to computeXForState, jumping or animating.
     * During an animation it reports the normalised position every 25 ms.
     */
    @Override
    public void startStateTransition(State state, int duration, boolean forced) {
        if (state == State.CLOSED || state == State.HIDDEN) {
            final boolean hideCompleteQueue = state == State.HIDDEN;
            if (masterState == MasterQueueState.EXPANDED && state == State.CLOSED
                    ) {
                setMasterState(MasterQueueState.COLLAPSED, true);
            }
            // The details hide with animation only when the whole panel is hiding.
            hideDetails(hideCompleteQueue);
        }

        // Repeating the current state does nothing unless forced.
        if (state != this.state || forced) {
            containerWidth = getViewWidth();
            BaseInterpolator interpolator = new DecelerateInterpolator();

            float endPos = computeXForState(state);

            if (state == State.OPEN) {
                if (stateListener != null) {
                    stateListener.onQueueOpening(this);
                }
            } else if (state == State.CLOSED) {
                interpolator = new AccelerateInterpolator();
            }

            // Stored before animating, so a transition started during an animation compares
            // against this target.
            this.state = state;

            if (animator != null) {
                animator.cancel();
            }

            // The instant path notifies the state listener but posts no QUEUE_MOVEMENT event.
            if (!userSettings.isAnimationsEnabled() || duration <= 0) {
                moveToX(endPos);
                notifyStateListener();
            } else {
                animator = ObjectAnimator.ofFloat(this.getView(), "x", getView().getX(), endPos);
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.addListener(new Animator.AnimatorListener() {
                    // Reposts itself every 25 ms, roughly 40 reports per second, until end or
                    // cancel removes the callback.
                    private void updateViewPosition() {
                        if(getView() == null) {
                            return;
                        }
                        notifyQueueMovement(getView());
                        TravianApplication.postDelayed(frameCallback, 25);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if(getView() == null) {
                            return;
                        }
                        // Kept in the inherited frameCallback field so end and cancel can remove
                        // exactly this callback.
                        frameCallback = () -> updateViewPosition();
                        TravianApplication.postDelayed(frameCallback, 25);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(getView() == null) {
                            return;
                        }
                        notifyQueueMovement(getView());
                        TravianApplication.removeCallbacks(frameCallback);
                        frameCallback = null;
                        notifyStateListener();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled animation stops the reports but does not notify the state
                        // listener; the transition that cancelled it reports instead.
                        TravianApplication.removeCallbacks(frameCallback);
                        frameCallback = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Clamps the panel's x between the closed and open positions and scales it to 0..1, then posts
     * it as QUEUE_MOVEMENT with this panel as the source.
     */
    private void notifyQueueMovement(View view) {
        if(view == null) {
            return;
        }
        float x = view.getX();
        float closedX = computeXForState(State.CLOSED);
        float openX = computeXForState(State.OPEN);
        if (!isReversed()) {
            closedX = computeXForState(State.OPEN);
            openX = computeXForState(State.CLOSED);
        }
        // Clamping keeps the value inside 0..1 even if x overshoots either end.
        x = Math.max(x, closedX);
        x = Math.min(x, openX);
        // With x at closedX the value is 0, and at openX it is 1.
        float value = (x - closedX) / (openX - closedX);
        EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.QUEUE_MOVEMENT, BuildQueueRework.this, value));
    }
}
