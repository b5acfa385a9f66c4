/*
 * Drives a build-queue details panel bound from a view binding. updateQueue (or setQueue) takes
 * one queue entry, resolves its building, and fills in the title, the level, the costs or rubble,
 * and the countdowns. When asked, it also runs updateDetailsUi, which picks a waiting, reserve or
 * exchange state from the village's storage, capacity and upgrade costs. refreshFinishNowButtons
 * then picks free or gold finish buttons from the premium configuration and the current voucher.
 * Click handlers send async controller requests and usually notify the listener. A bitmap taken by
 * updateSnapshot lets hide and hideWithAnimation fade out an image copy while the live frame goes
 * invisible.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.databinding.CcBuildqueueReworkBinding;
import com.telvinex.traviankingdoms.model.UserSettings;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.AndroidSdkUtil;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ViewUtilKt;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

import java.util.Date;

/**
 * Only updateQueue and refreshFinishNowButtons are synchronized on this instance; both read the
 * queue and building fields, and the other methods touch the views without locking.
 */
public class BuildQueueReworkDetailsViewHelper {

    /**
     * The frame that is measured, positioned and shown or hidden; updateSnapshot copies its pixels
     * into snapshotBitmap.
     */
    private final View        rootView;
    /**
     * Receives snapshotBitmap and stands in for the live frame while it fades out.
     */
    private final ImageView   snapshotView;
    /**
     * Passed to every countdown started here so they advance on the shared tick.
     */
    private final GlobalTick globalTick;

    /**
     * Stays null until updateSnapshot runs on a laid-out frame; while it is null, hide and
     * hideWithAnimation return without doing anything.
     */
    private       Bitmap      snapshotBitmap;


    private TextView titleText;

    private View pointerView;

    private TextView            buildingNameText;
    private TextView            levelText;
    private CountdownTextView   queueCountdown;
    private CountdownTextView   upgradeTimeText;
    private View                entryPanel;
    private View                resourcesPanel;
    private View            buildingInfoView;
    private TextView            firstResourceText;
    private TextView            secondResourceText;
    private TextView            thirdResourceText;
    private TextView            fourthResourceText;
    private View                waitingPanel;
    private CountdownTextView   waitCountdown;
    private TextView            statusText;
    private View                actionPanel;
    private View                exchangeButton;
    private View                finishNowButton;
    private View                finishNowGoldButton;
    private View                cancelButton;
    /**
     * The last entry given to updateQueue; refreshFinishNowButtons and onFinishNowClick read it.
     */
    private BuildingQueue.Queues queue;
    /**
     * Resolved only for entries with an id above zero; for other entries it keeps whatever value
     * it had before.
     */
    private Building          building;
    private final Context context;
    /**
     * Feeds the finish-now cost calculation; setVoucher replaces it and recomputes the buttons.
     */
    private       Voucher       voucher;
    /**
     * May be null; every notification checks it first.
     */
    private final BuildQueueDetailsListener listener;

    /**
     * The frame's context is kept because popups later cast it to AbstractPlaygroundActivity, so
     * the frame must belong to such an activity.
     */
    public BuildQueueReworkDetailsViewHelper(BuildQueueDetailsListener listener, CcBuildqueueReworkBinding binding, GlobalTick globalTick) {
        this.listener = listener;
        rootView = binding.entryDetailsFrame;
        snapshotView = binding.detailsImage;
        this.globalTick = globalTick;
        this.context = rootView.getContext();

        bindViews(binding);
    }

    /**
     * Needs non-null village, storage, capacity and building, which updateQueue checks before
     * calling. Paid entries stop after the time rows. Otherwise exactly one state applies: storage
     * too small, negative crop, waiting for resources, or ready to reserve. The exchange button
     * can appear only in the negative-crop or waiting states, and only when the building has the
     * exchange state.
     */
    private void updateDetailsUi(BuildingQueue.Queues queue, Village village, Resources villageStorage, Resources villageCapacity,
                                 Resources nextUpgradeCosts, Building building, int upgradeLevel) {
        resourcesPanel.setVisibility(View.GONE);
        // Multiplied by 1000 below, so it is handled as seconds.
        final int upgradeTime = BuildingKt.getNextUpgradeTimes(building, upgradeLevel);
        // Refreshes the building's state flags so the hasState checks below see current values.
        BuildingModelHelper.updateSingleBuildingState(building, village);

        // Cleared when storage is too small or everything can be reserved right away
        boolean offerExchange = true;
        // Added straight to the current epoch milliseconds below. A positive value shows the queue
        // countdown; zero or less hides it.
        int totalTime = QueueHelper.getPreviousBuildingUpgradeTime(building, queue);
        if (totalTime > 0) {
            // Stopped before restarting so the view drops its previous end time.
            queueCountdown.stopCountdown();
            queueCountdown.startCountdownWithOptionalIcon(new Date().getTime() + totalTime, globalTick, true);
            queueCountdown.setVisibility(View.VISIBLE);
        } else {
            queueCountdown.setVisibility(View.GONE);
        }
        if (upgradeTime > 0) {
            // For example, 3725 seconds becomes 3,725,000 ms before formatting, with a leading
            // plus sign.
            upgradeTimeText.setText("+" + AbsoluteTimeFormat.HHMMSS.format(upgradeTime * 1000L));
            upgradeTimeText.setVisibility(View.VISIBLE);
            // The clock icon goes on this row only when the queue countdown is hidden, so just one
            // time row carries an icon.
            if (totalTime <= 0) {
                upgradeTimeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time, 0, 0, 0);
            } else {
                upgradeTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // Cleared so text left over from a previously shown entry does not remain.
        statusText.setText("");

        // Paid entries keep the entry panel and leave the resources panel hidden (set at the top),
        // with no reserve or exchange actions.
        if (QueueHelper.isEntryPaid(queue)) {
            actionPanel.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            exchangeButton.setVisibility(View.GONE);
            return ;

        }
        // Unpaid entries swap the entry panel for the resources panel.
        entryPanel.setVisibility(View.GONE);
        resourcesPanel.setVisibility(View.VISIBLE);

        // A missing crop amount counts as zero stored.
        int villageCropResource = villageStorage.get(Resources.ResourcesType.CROP) != null ? villageStorage.get(Resources.ResourcesType.CROP) : 0;
        // A missing crop cost becomes Integer.MAX_VALUE, which satisfies both crop comparisons in
        // the negative-crop branch.
        int nextUpgradeCropResource = Integer.MAX_VALUE;
        if(nextUpgradeCosts.get(Resources.ResourcesType.CROP) != null) {
            nextUpgradeCropResource = nextUpgradeCosts.get(Resources.ResourcesType.CROP);
        }

        // Checks each resource type in turn. For every type whose cost exceeds capacity, it shows
        // the message, with crop and non-crop types using different strings. When several types
        // exceed capacity, the type that comes last in values() order sets the final text.
        if (BuildingKt.hasState(building, BuildingState.NOT_ENOUGH_STORAGE_CAPACITY)) {
            for (Resources.ResourcesType resourcesType : Resources.ResourcesType.values()) {
                // A null cost becomes 0 and never triggers; a null capacity becomes 0, so any
                // positive cost for that type triggers.
                double costs = nextUpgradeCosts.get(resourcesType) != null ? nextUpgradeCosts.get(resourcesType) : 0;
                double capacity = villageCapacity.get(resourcesType) != null ? villageCapacity.get(resourcesType) : 0;
                if (costs > capacity) {
                    waitingPanel.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    if (resourcesType.equals(Resources.ResourcesType.CROP)) {
                        statusText.setText(Loca.getString(R.string.StorageCapacity_CannotUpgrade_WarehouseFull));
                    } else {
                        statusText.setText(Loca.getString(R.string.StorageCapacity_CannotUpgrade_StorageFull));
                    }
                }
            }
            // This state shows no countdown and offers no exchange.
            queueCountdown.stopCountdown();
            queueCountdown.setVisibility(View.GONE);
            upgradeTimeText.setVisibility(View.GONE);
            waitCountdown.stopCountdown();
            waitCountdown.setVisibility(View.INVISIBLE);
            offerExchange = false;
        } else if (villageCropResource < nextUpgradeCropResource && BuildingKt.hasState(building, BuildingState.CROP_PRODUCTION_NEGATIVE)
                && nextUpgradeCropResource > 0 && BuildingKt.hasState(building, BuildingState.NOT_ENOUGH_RESOURCES_NOW)) {
            // Negative crop production: the missing crop will never be produced
            queueCountdown.stopCountdown();
            queueCountdown.setVisibility(View.GONE);
            upgradeTimeText.setVisibility(View.GONE);
            waitingPanel.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(Loca.getString(R.string.WarehousePopup_NoEnoughCrop_Message_NegativeCrop));
            waitCountdown.stopCountdown();
            waitCountdown.setVisibility(View.INVISIBLE);
        } else {
            // A positive result means waiting; zero or less means the costs are already covered
            // and the entry can be reserved.
            long timeTillEnoughResources = VillageModelHelper.getMillisecondsTillEnoughResources(village, nextUpgradeCosts);
            if (timeTillEnoughResources > 0) {
                queueCountdown.stopCountdown();
                queueCountdown.setVisibility(View.GONE);
                upgradeTimeText.setVisibility(View.GONE);
                waitingPanel.setVisibility(View.VISIBLE);
                // End time is now plus the wait. For example, 90,000 ms gives an end 90 seconds
                // ahead, used both in the status text and as the wait countdown's target.
                Date date = new Date();
                date.setTime(new Date().getTime() + timeTillEnoughResources);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(Loca.getString(R.string.Upgrade_NoEnoughResources_Message, "time", AbsoluteTimeFormat.HHMMSS.formatWithRelativeTime(date.getTime())));
                waitCountdown.stopCountdown();
                waitCountdown.startCountdownWithOptionalIcon(date.getTime(), globalTick, true);
                waitCountdown.setVisibility(View.VISIBLE);
            } else {
                // Show reserve resources button
                statusText.setVisibility(View.INVISIBLE);
                waitCountdown.setVisibility(View.INVISIBLE);
                actionPanel.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                // The button's handler sends a reserve-resources request for this entry.
                cancelButton.setOnClickListener(v -> onCancelClick(queue, building, v));
                offerExchange = false;
            }
        }
        // Reached only from the negative-crop or waiting branches, because the other two set
        // offerExchange to false.
        if (offerExchange && BuildingKt.hasState(building, BuildingState.ENOUGH_RESOURCES_WITH_EXCHANGE)) {
            // Exchange resources
            actionPanel.setVisibility(View.VISIBLE);
            exchangeButton.setVisibility(View.VISIBLE);
            exchangeButton.setOnClickListener(v -> onExchangeClick(village, building, v));
        }
    }

    /**
     * Only the free finish and close buttons are wired here; the other button handlers are set for
     * each entry by updateDetailsUi and refreshFinishNowButtons.
     */
    private void bindViews(CcBuildqueueReworkBinding binding) {
        titleText = binding.buildQueueReworkType;
        pointerView = binding.entryDetailsIndicator;

        buildingNameText = binding.entryDetailsTitle;
        levelText = binding.detailsLevels;
        queueCountdown = binding.detailsDuration;
        upgradeTimeText = binding.upgradeDuration;
        buildingInfoView = binding.entryDetailsResources;

        resourcesPanel = binding.entryDetailsButtons;
        entryPanel  = binding.entryDetailsFinishNow;
        actionPanel = binding.entryDetailsReserveLayout;
        finishNowButton = binding.entryDetailsFinishNowGreenButton;
        finishNowGoldButton = binding.entryDetailsFinishNowGoldButton;
        cancelButton = binding.entryDetailsReserveResourcesButton;
        exchangeButton = binding.entryDetailsExchangeButton;

        waitingPanel = binding.detailsResourcesMessageLayout;
        statusText = binding.detailsResourcesMessage;
        waitCountdown = binding.detailsResourcesCountdown;

        firstResourceText   = binding.detailsResourcesWood;
        secondResourceText  = binding.detailsResourcesClay;
        thirdResourceText   = binding.detailsResourcesIron;
        fourthResourceText  = binding.detailsResourcesCrop;

        // Sends a cost of 0 for whatever entry the queue field holds at click time;
        // refreshFinishNowButtons replaces this handler once an entry and building are known.
        finishNowButton.setOnClickListener(this::onFinishNowClick);
        binding.closeRight.setOnClickListener(this::onDismissClick);


    }


    /**
     * Only notifies the listener; the panel does not hide itself here.
     */
    private void onDismissClick(View view) {
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    /**
     * Sends a cost of 0 and, unlike the gold path, does not notify the listener.
     */
    private static void onFreeFinishClick(BuildingQueue.Queues queueEntry, View v) {
        PremiumFeatureControllerKt.finishNowBuilding(TravianController.premiumFeatureController(),
                queueEntry.getVillageId(), queueEntry.getQueueType(), 0).executeAsync(null);
    }

    /**
     * Sends the cost shown in the popup, then notifies the listener right away without waiting for
     * the async result.
     */
    private void onPremiumFinishClick(BuildingQueue.Queues queueEntry, int currentCost, View v) {
        PremiumFeatureControllerKt.finishNowBuilding(TravianController.premiumFeatureController(),
                queueEntry.getVillageId(), queueEntry.getQueueType(), currentCost).executeAsync(null);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    /**
     * Sends a reserve-resources request keyed by the entry id and the building's village, hides
     * the button so it cannot be pressed again, and notifies the listener.
     */
    private void onCancelClick(BuildingQueue.Queues queueEntry, Building building, View v) {
        int progressId = queueEntry.getId();

        TravianController.buildingController().reserveResources(building.getVillageId(), progressId).executeAsync(null);

        cancelButton.setVisibility(View.GONE);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    /**
     * Computes a target split from current storage, capacity, upgrade costs and production, and
     * sends it as an NPC trade. Does nothing if storage or capacity is null.
     */
    private void onExchangePurchased(Village village, Building building, View v) {
        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(village);
        if (currentStorage != null && village.getStorageCapacity() != null) {
            Resources target = currentStorage.distribute(village.getStorageCapacity(), building.getUpgradeCosts(), village.getProduction(), null);

            PremiumFeatureControllerKt.npcTrade(TravianController.premiumFeatureController(), village.getVillageId(), target).executeAsync(null);

            exchangeButton.setVisibility(View.GONE);
            if (this.listener != null) {
                this.listener.onAction();
            }
        }
    }

    /**
     * Opens the trader popup only when the player has enough trading gold; otherwise the click
     * does nothing. Buying then runs onExchangePurchased.
     */
    private void onExchangeClick(Village village, Building building, View v) {
        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(village);
        if (currentStorage == null) {
            return;
        }
        if (ResourceSwapHelper.playerHasEnoughTradingGold(PlayerHelper.getPlayer())) {
            PaymentPopupFactory.createNpcTraderPopup((AbstractPlaygroundActivity) context, rootView,
                    (View v1) -> onExchangePurchased(village, building, v1));
        }
    }

    /**
     * Takes a snapshot only once the frame has a non-zero size; before layout, the previous bitmap
     * (or null) is kept.
     */
    public void updateSnapshot() {
        if (rootView == null)
            return;

        if (rootView.getWidth() > 0 && rootView.getHeight() > 0) {
            snapshotBitmap = ViewUtilKt.takeScreenshot(rootView);
        }
    }

    /**
     * Copies the fields into locals so the lambdas capture this call's entry. If either is null,
     * it returns before touching the snapshot. A missing FINISH_NOW configuration skips the
     * buttons but still refreshes the snapshot image.
     */
    public synchronized void refreshFinishNowButtons() {
        Building building = this.building;
        BuildingQueue.Queues queue = this.queue;
        if (building == null || queue == null)
            return;

        TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData freeFeature = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
        if (freeFeature != null) {
            int finishCost = BuildingModelHelper.calculateFinishNowCosts(queue.getFinished().getTime(), voucher, freeFeature);
            // A cost of 0 shows the free button and any other value shows the gold button, so only
            // one of the two is visible.
            finishNowButton.setVisibility(finishCost == 0 ? View.VISIBLE : View.GONE);
            finishNowGoldButton.setVisibility(finishCost != 0 ? View.VISIBLE : View.GONE);

            // For building types that cannot be finished instantly, both buttons stay visible but
            // are disabled and lose their handlers.
            if (!BuildingModelHelper.isInstantlyFinishable(building.getBuildingType())) {
                finishNowButton.setEnabled(false);
                finishNowButton.setOnClickListener(null);
                finishNowGoldButton.setEnabled(false);
                finishNowGoldButton.setOnClickListener(null);
            } else {
                finishNowButton.setEnabled(true);
                finishNowButton.setOnClickListener((v) -> onFreeFinishClick(queue, v));
                finishNowGoldButton.setOnClickListener((v) -> onGoldFinishClick(finishCost, queue, v));
                // Enabled for positive costs or exactly -1; for example, a cost of -2 leaves the
                // gold button visible but disabled.
                finishNowGoldButton.setEnabled(finishCost > 0 || finishCost == -1);
            }
        }

        // Show the existing snapshot of the view
        showSnapshot(false, false);
    }

    /**
     * Opens the payment popup with the cost; confirming it runs onPremiumFinishClick with the same
     * entry and cost.
     */
    private void onGoldFinishClick(int finishCost, BuildingQueue.Queues finalQueue, View v) {
        PaymentPopupFactory.createFinishNowPopup((AbstractPlaygroundActivity) context, rootView, finishCost, (View v1) -> {
            onPremiumFinishClick(finalQueue, finishCost, v1);
        });
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
        refreshFinishNowButtons();
    }

    /**
     * hide runs first so the snapshot of the previous content can fade out while the live frame
     * fades in. hide makes the frame INVISIBLE, and the next lines set it visible again. Without
     * animations, the frame is shown at once with full alpha.
     */
    public void show() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.buildqueue_details_fade_in);
        hide();
        UserSettings settings = UserSettings.getInstance(context);
        rootView.setVisibility(View.VISIBLE);
        if (settings.isAnimationsEnabled()) {
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                // Forces visibility and full alpha at both the start and end of the fade, so the
                // frame ends fully shown.
                @Override
                public void onAnimationStart(Animation animation) {
                    rootView.setVisibility(View.VISIBLE);
                    rootView.setAlpha(1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setVisibility(View.VISIBLE);
                    rootView.setAlpha(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rootView.startAnimation(fadeInAnimation);
        } else {
            rootView.setVisibility(View.VISIBLE);
            rootView.setAlpha(1);
        }
    }

    /**
     * Expects a non-null entry. Returns true when there was no previous entry or the id changed.
     * Shared rows are reset before any entry-specific data is filled in, and the frame is measured
     * at the end so positionDetails can use its height.
     */
    public synchronized boolean updateQueue(BuildingQueue.Queues queue, boolean updateDetails) {
        boolean isNewQueue = this.queue == null || this.queue.getId() != queue.getId();
        this.queue = queue;

        // Demolition and master-builder entries get their own titles; every other type is labelled
        // as an upgrade.
        if (this.queue.getQueueType().equals(BuildingQueue.BuildingQueueType.DESTRUCTION)) {
            titleText.setText(Loca.getString(R.string.BuildingQueue_Type_Demolition));
        } else if (this.queue.getQueueType().equals(BuildingQueue.BuildingQueueType.MASTER_BUILDER)) {
            titleText.setText(Loca.getString(R.string.BuildingQueue_Type_MasterBuilder));
        }
        else {
            titleText.setText(Loca.getString(R.string.BuildingQueue_Type_Upgrade));
        }

        int defaultColor = context.getResources().getColor(R.color.font_default);
        context.getResources().getColor(R.color.font_grey2);

        // Update UI
        levelText.setTextColor(defaultColor);
        queueCountdown.setTextColor(defaultColor);

        queueCountdown.stopCountdown();
        queueCountdown.setVisibility(View.GONE);
        waitingPanel.setVisibility(View.GONE);
        upgradeTimeText.setVisibility(View.GONE);

        // Entries with an id of zero or less skip this block, so the building and the panels keep
        // their previous state.
        boolean isBuildingEntry = queue.getId() > 0;

        if (isBuildingEntry) {
            building = VillageModelHelper.getBuildingForBuildingQueueEntry(queue);
            if (building != null) {
                buildingNameText.setText(Loca.getBuildingName(queue.getBuildingType()));
                buildingInfoView.setVisibility(View.VISIBLE);
                if (!this.queue.getQueueType().equals(BuildingQueue.BuildingQueueType.DESTRUCTION)) {
                    // For example, level 5 with an occurrence count of 2 gives upgradeLevel 6. The
                    // text then shows current 6 and next 7, and the costs are looked up for level
                    // 6.
                    final int upgradeLevel = building.getLvl() + this.queue.getOccurrenceCount() - 1;
                    levelText.setVisibility(View.VISIBLE);
                    SpannableString levelS = Loca.getSpannableString(R.string.Upgrade_UpgradeToLevel, "current", upgradeLevel, "next", upgradeLevel + 1);
                    levelText.setText(levelS);
                    // Resource info (2nd part)
                    Resources upgradeCosts = BuildingKt.getNextUpgradeCosts(building, upgradeLevel);
                    // The paid flag is passed along so the display can treat the costs as already
                    // paid.
                    ResourceDisplayUtil.displayResourcesWithAvailabilityCheckWithNumberFormat(context, upgradeCosts, VillageModelHelper.getVillage(), firstResourceText, secondResourceText,
                            thirdResourceText, fourthResourceText, null, 0, TravianNumberFormat.Format_4, QueueHelper.isEntryPaid(queue));
                } else {
                    // Demolition
                    if (building.getLvl() == 0) {
                        titleText.setText(Loca.getString(R.string.BuildingQueue_Type_Empty));
                    }
                    levelText.setVisibility(View.INVISIBLE);
                    ResourceDisplayUtil.displayGainResources(context, building.getRubble(), VillageModelHelper.getVillage(), firstResourceText, secondResourceText, thirdResourceText, fourthResourceText);
                }
                // Dynamic info (3rd part)
                Date d = new Date();
                d.setTime(queue.getFinished().getTime());
                // Starts the countdown only for a finish time still in the future; otherwise it
                // stays hidden from the reset above.
                if (d.after(new Date())) {
                    queueCountdown.startCountdownWithOptionalIcon(queue.getFinished().getTime(), globalTick, true);
                    queueCountdown.setVisibility(View.VISIBLE);
                }
            }
            // Default panels for a building entry; when details are requested, updateDetailsUi may
            // change them afterwards.
            resourcesPanel.setVisibility(View.VISIBLE);
            entryPanel.setVisibility(View.VISIBLE);
            actionPanel.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            exchangeButton.setVisibility(View.GONE);
        }

        // Checks village, building, storage and capacity in that order. The first null one is
        // logged and the details UI is skipped.
        if (updateDetails) {
            Village village = VillageModelHelper.getVillage();
            Resources villageStorage = VillageStorageWrapper.getCurrentStorage(village);

            Building targetBuilding = building;
            Resources villageCapacity;
            if (village == null) {
                TRLog.e(BuildQueueReworkDetailsViewHelper.class, "BuildQueueReworkDetailsHelper updateData failed: village is null");
            }
            else if (targetBuilding == null) {
                TRLog.e(BuildQueueReworkDetailsViewHelper.class, "BuildQueueReworkDetailsHelper updateData failed: building is null");
            }
            else if (villageStorage == null) {
                TRLog.e(BuildQueueReworkDetailsViewHelper.class, "BuildQueueReworkDetailsHelper updateData failed: villageStorage is null");
            }
            else if ((villageCapacity = village.getStorageCapacity()) == null) {
                TRLog.e(BuildQueueReworkDetailsViewHelper.class, "BuildQueueReworkDetailsHelper updateData failed: villageCapacity is null");
            }
            else {
                // Update Details
                final int upgradeLevel = building.getLvl() + queue.getOccurrenceCount() - 1;
                final Resources nextUpgradeCosts = BuildingKt.getNextUpgradeCosts(targetBuilding, upgradeLevel);

                updateDetailsUi(queue, village, villageStorage, villageCapacity, nextUpgradeCosts, building, upgradeLevel);
            }
        }
        int dialogWidth = context.getResources().getDimensionPixelOffset(R.dimen.buildingqueuerework_minimum_width);

        // Define the desired width of the layout with exact flag.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY), 0);

        // Runs last so the buttons reflect this entry; it also pushes the current snapshot into
        // the image view.
        refreshFinishNowButtons();

        return isNewQueue;
    }

    /**
     * Shows the stored bitmap when one exists. translateCanvas copies the frame's translation onto
     * the image so the two line up. updateAfterShow takes a new snapshot afterwards, so the image
     * on screen still shows the previous state.
     */
    public void showSnapshot(boolean updateAfterShow, boolean translateCanvas) {
        if (rootView != null && snapshotView != null) {
            if (hasSnapshot()) {
                // Display snapshot
                snapshotView.setImageBitmap(snapshotBitmap);
                if (translateCanvas) {
                    snapshotView.setTranslationX(rootView.getTranslationX());
                    snapshotView.setTranslationY(rootView.getTranslationY());
                }
            }
        }

        if (updateAfterShow) {
            updateSnapshot();
        }
    }

    /**
     * Places the frame just above referenceY and centres the pointer over referenceX, all relative
     * to the parent. For example, a reference top of 800, a parent top of 100 and a measured
     * height of 300 give y 400. A reference left of 200 with width 80, a parent left of 0 and a
     * pointer width of 20 give pointer x 230.
     */
    public void positionDetails(View referenceX, View referenceY) {
        Rect otherRect = new Rect();
        referenceX.getGlobalVisibleRect(otherRect);
        Rect yRect = new Rect();
        referenceY.getGlobalVisibleRect(yRect);
        Rect parentRect = new Rect();
        ((ViewGroup) rootView.getParent()).getGlobalVisibleRect(parentRect);

        float y = yRect.top - parentRect.top - rootView.getMeasuredHeight();
        rootView.setY(y);

        // Reposition indicator
        pointerView.setX(otherRect.left - parentRect.left + otherRect.width()/2 - pointerView.getWidth()/2);

    }

    /**
     * Acts only when the frame is visible and a snapshot exists. The live frame hides at once and
     * the image copy fades out in its place; with animations off, the image simply stays hidden.
     */
    public void hide() {
        if (rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!hasSnapshot()) {
            return;
        }

        UserSettings settings = UserSettings.getInstance(context);

        rootView.setVisibility(View.INVISIBLE);
        if (settings.isAnimationsEnabled()) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.buildqueue_details_fade_out);
            snapshotView.startAnimation(fadeOutAnimation);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Display snapshot
                    snapshotView.setVisibility(View.VISIBLE);
                    AndroidSdkUtil.setImageAlpha(snapshotView, 255);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hide snapshot
                    snapshotView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            snapshotView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With animate set, fades the image's alpha from 255 to 0 after a 50 ms delay using a
     * ValueAnimator. On end, it hides the image and resets alpha to 255 so the next display is
     * opaque. A cancel resets the alpha but leaves the image visible. Without animate, it falls
     * back to hide, which may still animate depending on settings.
     */
    public void hideWithAnimation(boolean animate) {
        if (rootView == null || rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!hasSnapshot()) {
            return;
        }

        UserSettings settings = UserSettings.getInstance(context);

        if (animate) {
            rootView.setVisibility(View.INVISIBLE);
            snapshotView.setVisibility(View.VISIBLE);
            AndroidSdkUtil.setImageAlpha(snapshotView, 255);
            if (settings.isAnimationsEnabled()) {
                ValueAnimator alphaAnimation = ValueAnimator.ofInt(255, 0);
                alphaAnimation.addUpdateListener(this::applyAnimatedAlpha);
                alphaAnimation.setDuration(context.getResources().getInteger(R.integer.animation_default_duration));
                alphaAnimation.setStartDelay(50);
                alphaAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        snapshotView.setVisibility(View.VISIBLE);
                        AndroidSdkUtil.setImageAlpha(snapshotView, 255);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        snapshotView.setVisibility(View.INVISIBLE);
                        AndroidSdkUtil.setImageAlpha(snapshotView, 255);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        AndroidSdkUtil.setImageAlpha(snapshotView, 255);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                alphaAnimation.start();
            } else {
                snapshotView.setVisibility(View.INVISIBLE);
                AndroidSdkUtil.setImageAlpha(snapshotView, 255);
            }
        } else {
            hide();
        }
    }

    /**
     * Called for each animation frame with an integer between 255 and 0.
     */
    private void applyAnimatedAlpha(ValueAnimator animator) {
        Integer integ = (Integer) animator.getAnimatedValue();
        AndroidSdkUtil.setImageAlpha(snapshotView, integ);
    }

    /**
     * Reads the queue field at click time and sends a cost of 0 without notifying the listener.
     */
    private void onFinishNowClick(View view) {
        PremiumFeatureControllerKt.finishNowBuilding(TravianController.premiumFeatureController(), queue.getVillageId(), queue.getQueueType(), 0).executeAsync(null);
    }

    /* Getters & Setters */
    public boolean setQueue(BuildingQueue.Queues queue) {
        // Updates the header and rows without the resource-state details; the return value is the
        // new-entry flag from updateQueue.
        return updateQueue(queue, false);
    }

    /// Determines whether the receiver contains a snapshot of the view
    public boolean hasSnapshot() {
        return snapshotBitmap != null;
    }

    /// Determines whether the details view is visible
    public boolean isVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * onAction fires after dismiss, gold finish, reserve and exchange purchase, but not after a
     * free finish.
     */
    public interface BuildQueueDetailsListener {
        void onAction();
    }
}
