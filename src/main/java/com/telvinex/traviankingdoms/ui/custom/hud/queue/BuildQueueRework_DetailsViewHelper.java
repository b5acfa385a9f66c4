/*
 * Shows the details popup for one building-queue entry. It fills in the title, the action label,
 * the levels, the resource costs, the countdowns and the buttons from the entry and the building
 * it resolves to. updateData stores the entry and fills the views. With recalculate set, it also
 * works out whether the upgrade can be afforded. It then measures the view at a fixed minimum
 * width and calls refresh, which sets up the finish-now buttons and copies the current bitmap
 * snapshot into a separate ImageView. show and both hide variants swap between the live view and
 * that snapshot, so the popup can fade out after the live view has been made invisible.
 * adjustPosition places the measured view above an anchor and puts its indicator under a target.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evralin.isorendering.utility.BitmapUtils;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.UserSettings;
import com.telvinex.traviankingdoms.model.custom.time.VillageProductionWrapper;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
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
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

import java.util.Date;

public class BuildQueueRework_DetailsViewHelper {

    @Bind(R.id.buildqueuerework_details_buildingqueue_title)
    TextView mBuildingQueueTitleTextView;

    @Bind(R.id.buildqueuerework_details_buildingqueue_type)
    TextView mBuildingQueueTypeTextView;

    @Bind(R.id.buildqueuerework_details_buildingqueue_levels)
    TextView mBuildingQueueLevelsTextView;

    /**
     * Header countdown. It counts to the entry's finish time, or to the end of a preceding upgrade
     * when recalculating.
     */
    @Bind(R.id.buildqueuerework_details_buildingqueue_countdowntext)
    CountdownTextView mBuildingQueueCountdownTextView;

    /**
     * Shows the added upgrade duration as "+" followed by a HH:MM:SS text. It is filled only in
     * the recalculate branch.
     */
    @Bind(R.id.buildqueuerework_details_buildingqueue_time_text)
    CountdownTextView mBuildingQueueupgradeTimeTextView;

    /**
     * Only moved horizontally, by adjustPosition, so that it points at the centre of the target
     * view.
     */
    @Bind(R.id.buildqueuerework_details_buildingqueue_indicator)
    View mBuildingQueueIndicatorView;

    /**
     * Hidden with INVISIBLE, so it keeps its space, whenever the message area shows a capacity or
     * crop problem.
     */
    @Bind(R.id.buildqueuerework_details_countdown_text)
    CountdownTextView mDetailsCountdownTextView;

    @Bind((R.id.buildqueuerework_details_entry_buttons_layout))
    View mBuildingQueueButtonsLayout;

    @Bind((R.id.buildqueuerework_details_entry_finisnow_layout))
    View mBuildingQueueFinishNowLayout;

    @Bind((R.id.buildqueuerework_details_entry_finisnow_button_green))
    View mBuildingQueueFinishNowGreenButton;

    @Bind((R.id.buildqueuerework_details_entry_finisnow_button_gold))
    View mBuildingQueueFinishNowGoldButton;

    @Bind((R.id.buildqueuerework_details_entry_finisnow_resources_layout))
    View mBuildingQueueResourceLayout;

    /**
     * Container for the reserve and exchange buttons. It is shown only for unpaid entries in the
     * recalculate branch.
     */
    @Bind((R.id.buildqueuerework_buildqueue_details_entry_resources_layout))
    View mBuildingQueuereserveResourcesLayout;

    @Bind((R.id.buildqueuerework_buildqueue_details_entry_reserve_button))
    View mBuildingQueueReserveButton;

    @Bind((R.id.buildqueuerework_buildqueue_details_entry_exchange_button))
    View mBuildingQueueExchangeResourcesButton;

    @Bind(R.id.buildqueuerework_details_resources_wood_text)
    TextView mDetailsResourcesWoodTextView;

    @Bind(R.id.buildqueuerework_details_resources_clay_text)
    TextView mDetailsResourcesClayTextView;

    @Bind(R.id.buildqueuerework_details_resources_iron_text)
    TextView mDetailsResourcesIronTextView;

    @Bind(R.id.buildqueuerework_details_resources_crop_text)
    TextView mDetailsResourcesCropTextView;

    @Bind(R.id.buildqueuerework_details_message_layout)
    View mDetailsMessageLayout;

    @Bind(R.id.buildqueuerework_details_message_text)
    TextView mDetailsMessageTextView;

    /**
     * Entry currently shown, replaced by each updateData call. The click listeners read this field
     * when they fire, not when they are created, so they act on the latest entry.
     */
    Collections.BuildingQueueEntry mBuildingQueueEntry;

    private View mView;
    /**
     * Separate ImageView that shows mViewDrawingCache while the live view is hidden, so a fade-out
     * can play without redrawing the real layout.
     */
    private ImageView mCachedImageView;
    /**
     * May be null; every call through it is guarded by a null check.
     */
    BuildQueueRework_DetailsCallback mDetailsListener;
    private GlobalTick mGlobalTick;
    private Context mContext;
    /**
     * Bitmap snapshot of mView. It stays null until rebuildDrawingCache runs on a laid-out view,
     * and both hide methods return early while it is null.
     */
    private Bitmap mViewDrawingCache;

    /**
     * Resolved from the entry in updateData. refresh disables both finish-now buttons while it is
     * null.
     */
    Building mBuilding;
    /**
     * Passed into the finish-now cost calculation. Setting it through setVoucher recomputes the
     * buttons at once.
     */
    Voucher mVoucher;

    /**
     * The context is taken from the view, so the view must be non-null before init runs.
     */
    public BuildQueueRework_DetailsViewHelper(BuildQueueRework_DetailsCallback listener, View view, ImageView imageview, GlobalTick globalTick) {
        mDetailsListener = listener;
        mView = view;
        mCachedImageView = imageview;
        mGlobalTick = globalTick;
        mContext = mView.getContext();
        init();
    }

    private void init() {
        // Binding has to come first, because every @Bind field is null until ButterKnife fills it
        // from mView.
        ButterKnife.bind(this, mView);

        // Gives the green button a listener with cost 0 before any refresh runs. refresh later
        // replaces this listener or clears it.
        if (mBuildingQueueFinishNowGreenButton != null) {
            mBuildingQueueFinishNowGreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TravianController.getPremiumFeatureController().finishNowBuilding(mBuildingQueueEntry.villageId, mBuildingQueueEntry.queueType.type, 0, null);
                }
            });
        }

    }

    /**
     * Stores the voucher and calls refresh, because the voucher changes the finish-now cost and so
     * which button is visible.
     */
    public void setVoucher(Voucher voucher) {
        mVoucher = voucher;
        refresh();
    }

    public boolean isVisible() {
        if (mView == null) {
            return false;
        }

        return mView.getVisibility() == View.VISIBLE;
    }

    /**
     * True once rebuildDrawingCache has produced a bitmap; it never goes back to false.
     */
    public boolean hasDrawingCache() {
        return mViewDrawingCache != null;
    }

    /**
     * ButterKnife wires this to the close button when bind runs. It only notifies the listener;
     * hiding the popup is left to the callback.
     */
    @OnClick(R.id.buildqueuerework_details_buildingqueue_close)
    public void onCloseClicked(ImageView closeButton) {
        if (mDetailsListener != null) {
            mDetailsListener.onCloseDetails();
        }
    }

    /**
     * Synchronized like updateData, which calls it while already holding the same lock; Java
     * monitors are reentrant, so this does not block. It returns early until a building or an
     * entry has been set.
     */
    public synchronized void refresh() {
        if (mBuilding == null && mBuildingQueueEntry == null) {
            return;
        }

        //finish now buttons/state
        TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData finishNowConfigData = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
        if (finishNowConfigData != null) {
            // The cost comes from the entry's finish timestamp, the current voucher and the
            // finish-now config. It is kept final so that the listeners created below capture this
            // exact value.
            final int finalFinishNowCosts = BuildingModelHelper.calculateFinishNowCosts(mBuildingQueueEntry.finished.getTime(), mVoucher, finishNowConfigData);
            // Exactly one finish-now button is visible. A cost of 0 shows the green button; any
            // other cost, such as 5, shows the gold one.
            mBuildingQueueFinishNowGreenButton.setVisibility(finalFinishNowCosts == 0 ? View.VISIBLE : View.GONE);
            mBuildingQueueFinishNowGoldButton.setVisibility(finalFinishNowCosts != 0 ? View.VISIBLE : View.GONE);

            //Handle instantly finish type
            if (mBuilding == null || !BuildingModelHelper.isInstantlyFinishable(mBuilding.getBuildingType())) {
                mBuildingQueueFinishNowGreenButton.setEnabled(false);
                mBuildingQueueFinishNowGreenButton.setOnClickListener(null);

                mBuildingQueueFinishNowGoldButton.setEnabled(false);
                mBuildingQueueFinishNowGoldButton.setOnClickListener(null);
            }
            else {
                mBuildingQueueFinishNowGreenButton.setEnabled(true);
                // The green path finishes with cost 0 and does not close the details.
                mBuildingQueueFinishNowGreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TravianController.getPremiumFeatureController().finishNowBuilding(mBuildingQueueEntry.villageId, mBuildingQueueEntry.queueType.type, 0, null);
                    }
                });

                mBuildingQueueFinishNowGoldButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The gold path first opens a payment popup for the captured cost. Only
                        // confirming it sends the finish request with that cost and closes the
                        // details. The cast requires the view's context to be an
                        // AbstractPlaygroundActivity.
                        PaymentPopupFactory.showPaymentPopupForInstantConstruction((AbstractPlaygroundActivity) mContext, mView, finalFinishNowCosts, new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                TravianController.getPremiumFeatureController().finishNowBuilding(mBuildingQueueEntry.villageId, mBuildingQueueEntry.queueType.type, finalFinishNowCosts, null);

                                //TODO: move this callback into finish callback
                                if (mDetailsListener != null) {
                                    mDetailsListener.onCloseDetails();
                                }
                            }
                        });
                    }
                });

                // The gold button is enabled for any positive cost and also for exactly -1. A cost
                // of 0, or any other negative value, leaves it disabled.
                mBuildingQueueFinishNowGoldButton.setEnabled(finalFinishNowCosts > 0 || finalFinishNowCosts == -1);
            }
        }

        // Pushes the existing snapshot into the cached ImageView without copying translation and
        // without building a new bitmap.
        updateDrawingCache(false, false);
    }

    /**
     * Fills the views without the affordability recalculation.
     */
    public boolean updateData(Collections.BuildingQueueEntry entry) {
        return updateData(entry, false);
    }

    /**
     * Returns true when no entry was set before or the new entry's id differs. For example, going
     * from id 7 to id 7 returns false, and from id 7 to id 9 returns true. The entry is stored
     * before any view is touched, so the listeners see it.
     */
    public synchronized boolean updateData(final Collections.BuildingQueueEntry entry, boolean recalculate) {
        boolean changed = mBuildingQueueEntry == null || (entry != null && !mBuildingQueueEntry.id.equals(entry.id));
        mBuildingQueueEntry = entry;
        // Picks the action label from the queue type: destruction, master builder, or the default
        // label for every other type.
        if (mBuildingQueueEntry.queueType.equals(BuildingQueue.BuildingQueueType.DESTRUCTION)) {
            mBuildingQueueTypeTextView.setText(Loca.getString(R.string.BuildingQueue_Details_Action_5));
        }
        else if (mBuildingQueueEntry.queueType.equals(BuildingQueue.BuildingQueueType.MASTER_BUILDER)) {
            mBuildingQueueTypeTextView.setText(Loca.getString(R.string.BuildingQueue_Details_Action_4));
        }
        else {
            mBuildingQueueTypeTextView.setText(Loca.getString(R.string.BuildingQueue_Details_Action_1));
        }

        //Reset visibility
        int defaultFontcolor = mContext.getResources().getColor(R.color.font_default);
        mContext.getResources().getColor(R.color.font_grey2);

        mBuildingQueueLevelsTextView.setTextColor(defaultFontcolor);
        mBuildingQueueCountdownTextView.setTextColor(defaultFontcolor);
        mBuildingQueueCountdownTextView.cancel();
        mBuildingQueueCountdownTextView.setVisibility(View.GONE);
        mDetailsMessageLayout.setVisibility(View.GONE);
        mBuildingQueueupgradeTimeTextView.setVisibility(View.GONE);

        if (entry != null) {
            // Building-based content is filled only for ids above zero; the buttons are set up in
            // this branch too.
            if (entry.id > 0) {
                mBuilding = VillageModelHelper.getBuildingForBuildingQueueEntry(entry);
                if (mBuilding != null) {
                    mBuildingQueueTitleTextView.setText(Loca.getBuildingName(entry.buildingType));

                    mBuildingQueueResourceLayout.setVisibility(View.VISIBLE);
                    if (!mBuildingQueueEntry.queueType.equals(BuildingQueue.BuildingQueueType.DESTRUCTION)) {
                        //Building levels
                        int currentLevel = mBuilding.getLvl() + mBuildingQueueEntry.getOccuranceCount() - 1;
                        mBuildingQueueLevelsTextView.setVisibility(View.VISIBLE);
                        SpannableString buildingLevelsTextSpannable = Loca.getSpannableString(R.string.BuildingQueue_Details_LevelChange, "current", currentLevel, "next", currentLevel + 1);
                        mBuildingQueueLevelsTextView.setText(buildingLevelsTextSpannable);

                        //Calculate the resource costs for the current upgrade
                        Collections.Resources bottomResources = mBuilding.getNextUpgradeCosts(currentLevel);

                        //Update the details resource amount
                        ResourceDisplayUtil.displayResourcesWithAvailibilityCheckWithNumberFormat(mContext,
                                bottomResources,
                                VillageModelHelper.getVillage(),
                                mDetailsResourcesWoodTextView,
                                mDetailsResourcesClayTextView,
                                mDetailsResourcesIronTextView,
                                mDetailsResourcesCropTextView,
                                null,
                                0, TravianNumberFormat.Format_4, QueueHelper.isEntryPaid(entry)
                        );
                    }
                    else {
                        // lvl is checked for null before the unboxing comparison. Level null or 0
                        // switches the label to the rubble variant.
                        if (mBuilding.getLvl() == null || mBuilding.getLvl() == 0) {
                            mBuildingQueueTypeTextView.setText(Loca.getString(R.string.BuildingQueue_Details_Action_5_Rubble));
                        }
                        //Building levels
                        mBuildingQueueLevelsTextView.setVisibility(View.INVISIBLE);

                        // Destruction shows what the building's rubble yields instead of upgrade
                        // costs, and the level line is made invisible.
                        ResourceDisplayUtil.displayGainResources(mContext,
                                mBuilding.getRubble(),
                                VillageModelHelper.getVillage(),
                                mDetailsResourcesWoodTextView,
                                mDetailsResourcesClayTextView,
                                mDetailsResourcesIronTextView,
                                mDetailsResourcesCropTextView
                        );
                    }

                    // The countdown starts only while the finish time is in the future; otherwise
                    // it stays hidden from the reset above.
                    if (entry.finished.after(new Date())) {
                        mBuildingQueueCountdownTextView.setCountdownFinishTime(entry.finished.getTime(), mGlobalTick, true);
                        mBuildingQueueCountdownTextView.setVisibility(View.VISIBLE);
                    }
                }
                // Default button state for a real entry: the finish-now row is shown and reserve
                // and exchange are hidden. The recalculate branch below may override all of these.
                mBuildingQueueButtonsLayout.setVisibility(View.VISIBLE);
                mBuildingQueueFinishNowLayout.setVisibility(View.VISIBLE);
                mBuildingQueuereserveResourcesLayout.setVisibility(View.GONE);
                mBuildingQueueReserveButton.setVisibility(View.GONE);
                mBuildingQueueExchangeResourcesButton.setVisibility(View.GONE);
            }

            // The affordability pass. It resolves the building again and recomputes the level and
            // costs, because it does not depend on the id branch above having run.
            if (recalculate) {
                //Get current Storage first
                final Village village = VillageModelHelper.getVillage();
                Collections.Resources currentStorage = VillageProductionWrapper.getCurrentStorage(village);
                Collections.Resources storageCapacity = village.getStorageCapacity();

                mBuilding = VillageModelHelper.getBuildingForBuildingQueueEntry(entry);
                int currentLevel = mBuilding.getLvl() + mBuildingQueueEntry.getOccuranceCount() - 1;
                Collections.Resources bottomResources = mBuilding.getNextUpgradeCosts(currentLevel);
                // The buttons stay hidden unless the paid check below turns them on again.
                mBuildingQueueButtonsLayout.setVisibility(View.GONE);
                int upgradeTimesInSeconds = mBuilding.getNextUpgradeTimes(currentLevel);

                // Refreshes the building's state flags against the village. Every hasState check
                // below reads the result of this call.
                BuildingModelHelper.updateSingleBuildingState(mBuilding, village);

                //Additional check for build sequence order
                int previousUpgradeTime = QueueHelper.getPreviousBuildingUpgradeTime(mBuilding, entry);

                if (previousUpgradeTime > 0) {
                    //set countdown timer
                    mBuildingQueueCountdownTextView.cancel();
                    mBuildingQueueCountdownTextView.setCountdownFinishTime((new Date()).getTime() + previousUpgradeTime, mGlobalTick, true);
                    mBuildingQueueCountdownTextView.setVisibility(View.VISIBLE);
                }
                else {
                    mBuildingQueueCountdownTextView.setVisibility(View.GONE);
                }

                //Upgrade time in HH:MM:SS format
                if (upgradeTimesInSeconds > 0) {
                    mBuildingQueueupgradeTimeTextView.setText("+" + AbsoluteTimeFormat.HHMMSS.format(upgradeTimesInSeconds * 1000L));
                    mBuildingQueueupgradeTimeTextView.setVisibility(View.VISIBLE);
                    // The clock icon is shown only when no preceding-upgrade countdown is running;
                    // otherwise the icon is removed.
                    if (previousUpgradeTime <= 0) {
                        mBuildingQueueupgradeTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time, 0, 0, 0);
                    } else {
                        mBuildingQueueupgradeTimeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }

                mDetailsMessageTextView.setText("");
                // For unpaid entries, the buttons are shown and finish-now is hidden. The first
                // matching case then wins: missing storage capacity, then crop that can never be
                // reached, then waiting for resources.
                if (!QueueHelper.isEntryPaid(entry)) {

                    mBuildingQueueButtonsLayout.setVisibility(View.VISIBLE);
                    mBuildingQueueFinishNowLayout.setVisibility(View.GONE);

                    if (mBuilding.hasState(Building.BuildingState.NOT_ENOUGH_STORAGE_CAPACITY)) {
                        // Compares each resource's cost with the storage capacity, counting null
                        // as 0. The message is overwritten for each type over capacity, so the
                        // last one in enum order decides the text: crop shows the granary text and
                        // every other type shows the warehouse text. For example, a wood cost of
                        // 9000 against a capacity of 8000 gives the warehouse message.
                        for (Collections.ResourcesType resType : Collections.ResourcesType.values()) {
                            double amount = bottomResources.get(resType) == null ? 0 : bottomResources.get(resType);
                            double capacity = storageCapacity.get(resType) == null ? 0 : storageCapacity.get(resType);
                            if (amount > capacity) {
                                mDetailsMessageLayout.setVisibility(View.VISIBLE);
                                mDetailsMessageTextView.setVisibility(View.VISIBLE);
                                if (resType.equals(Collections.ResourcesType.CROP)) {
                                    mDetailsMessageTextView.setText(Loca.getString(R.string.MissingGranaryCapacity));
                                } else {
                                    mDetailsMessageTextView.setText(Loca.getString(R.string.MissingWarehouseCapacity));
                                }
                            }
                        }
                        // Timers are stopped and hidden so that only the capacity message is
                        // shown.
                        mBuildingQueueCountdownTextView.cancel();
                        mBuildingQueueCountdownTextView.setVisibility(View.GONE);
                        mBuildingQueueupgradeTimeTextView.setVisibility(View.GONE);
                        mDetailsCountdownTextView.cancel();
                        mDetailsCountdownTextView.setVisibility(View.INVISIBLE);
                    }
                    else if (currentStorage.get(Collections.ResourcesType.CROP) < bottomResources.get(Collections.ResourcesType.CROP) && mBuilding.hasState(Building.BuildingState.CROP_PRODUCTION_NEGATIVE) && bottomResources.get(Collections.ResourcesType.CROP) > 0 && mBuilding.hasState(Building.BuildingState.NOT_ENOUGH_RESOURCES_NOW)) {
                        mBuildingQueueCountdownTextView.cancel();
                        mBuildingQueueCountdownTextView.setVisibility(View.GONE);
                        mBuildingQueueupgradeTimeTextView.setVisibility(View.GONE);
                        mDetailsMessageLayout.setVisibility(View.VISIBLE);
                        mDetailsMessageTextView.setVisibility(View.VISIBLE);
                        mDetailsMessageTextView.setText(Loca.getString(R.string.NeverEnoughRes));
                        mDetailsCountdownTextView.cancel();
                        mDetailsCountdownTextView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        //Calculate the time when enough resources are in the repository
                        long nextEnoughResourcesMilliseconds = VillageModelHelper.getMillisecondsTillEnoughResources(village, bottomResources);

                        // A positive wait shows the time at which resources will be enough. The
                        // exchange button is offered only when the building has the
                        // ENOUGH_RESOURCES_WITH_EXCHANGE state.
                        if (nextEnoughResourcesMilliseconds > 0) {
                            mBuildingQueueCountdownTextView.cancel();
                            mBuildingQueueCountdownTextView.setVisibility(View.GONE);
                            mBuildingQueueupgradeTimeTextView.setVisibility(View.GONE);
                            mDetailsMessageLayout.setVisibility(View.VISIBLE);
                            //Set the formated time
                            Date enoughFinishDate = new Date();
                            // The absolute moment is now plus the wait. For example, a 90,000 ms
                            // wait gives a time 1.5 minutes ahead, which is then formatted
                            // together with its relative time.
                            enoughFinishDate.setTime((new Date()).getTime() + nextEnoughResourcesMilliseconds);
                            mDetailsMessageTextView.setVisibility(View.VISIBLE);
                            mDetailsMessageTextView.setText(Loca.getString(R.string.EnoughResAt, "time", AbsoluteTimeFormat.HHMMSS.formatWithRelativeTime(enoughFinishDate.getTime())));
                            mDetailsCountdownTextView.setVisibility(View.VISIBLE);

                            //Check if player has enough credits for exchanging resources
                            if (mBuilding.hasState(Building.BuildingState.ENOUGH_RESOURCES_WITH_EXCHANGE)) {
                                mBuildingQueuereserveResourcesLayout.setVisibility(View.VISIBLE);
                                mBuildingQueueExchangeResourcesButton.setVisibility(View.VISIBLE);
                                mBuildingQueueExchangeResourcesButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Storage and trading gold are checked again when clicked,
                                        // because they can change after the button was set up.
                                        if (VillageProductionWrapper.getCurrentStorage(village) != null && ResourceSwapHelper.playerHasEnoughTradingGold(PlayerHelper.getPlayer())) {
                                            //Open exchange view
                                            PaymentPopupFactory.showPaymentPopupForNPCTrading((AbstractPlaygroundActivity) mContext, mView, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View clickedView) {
                                                    Collections.Resources resources = VillageProductionWrapper.getCurrentStorage(village);
                                                    if (resources != null) {

                                                        // Spreads the current stock across the resource
                                                        // types, using the storage capacity, the building's
                                                        // upgrade costs and the village production. The
                                                        // result is sent as the trade, after which the
                                                        // button is hidden and the details are closed.
                                                        resources = resources.distribute(village.getStorageCapacity(), mBuilding.getUpgradeCosts(), village.getProduction(), null);

                                                        Log.e("Distribution", resources.toJson().toString());
                                                        TravianController.getPremiumFeatureController().npcTrade(village.getVillageId(), resources, null);
                                                        mBuildingQueueExchangeResourcesButton.setVisibility(View.GONE);

                                                        if (mDetailsListener != null) {
                                                            mDetailsListener.onCloseDetails();
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    }
                                });
                            }
                        } else {
                            // A wait of zero or less means the resources are already there, so the
                            // message and the countdown give way to the reserve button.
                            mDetailsMessageTextView.setVisibility(View.INVISIBLE);
                            mDetailsCountdownTextView.setVisibility(View.INVISIBLE);
                            mBuildingQueuereserveResourcesLayout.setVisibility(View.VISIBLE);
                            mBuildingQueueReserveButton.setVisibility(View.VISIBLE);
                            mBuildingQueueReserveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Uses the entry captured when the listener was built, not
                                    // mBuildingQueueEntry, so the reservation targets the entry
                                    // shown at that time.
                                    final Integer queueId = entry.id.intValue();
                                    TravianController.getBuildingController().reserveResources(mBuilding.getVillageId(), queueId, null);
                                    mBuildingQueueReserveButton.setVisibility(View.GONE);

                                    if (mDetailsListener != null) {
                                        mDetailsListener.onCloseDetails();
                                    }
                                }
                            });
                        }
                    }
                }
                else {
                    // Paid entries offer neither reserve nor exchange.
                    mBuildingQueuereserveResourcesLayout.setVisibility(View.GONE);
                    mBuildingQueueReserveButton.setVisibility(View.GONE);
                    mBuildingQueueExchangeResourcesButton.setVisibility(View.GONE);
                }

            }
        }

        //Pre-Measure with the minimum width
        int minimumWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.buildingqueuerework_minimum_width);

        // Measures at exactly the minimum width. The raw 0 for the height spec is UNSPECIFIED
        // mode, so the height wraps the content. adjustPosition relies on the measured height this
        // produces.
        mView.measure(View.MeasureSpec.makeMeasureSpec(minimumWidth, View.MeasureSpec.EXACTLY), 0);

        // Runs after measuring so the finish-now buttons reflect the new entry before the snapshot
        // is pushed.
        refresh();

        return changed;
    }

    /**
     * Converts the global rectangles into coordinates relative to mView's parent, so it needs a
     * prior measure. The bottom of the view is placed at the anchor's top. For example, an anchor
     * top of 900, a parent top of 100 and a height of 300 give y = 500. The indicator is centred
     * on the target: a left of 240, a width of 80 and an indicator width of 20 give x = 240 + 40 -
     * 10 = 270.
     */
    public void adjustPosition(View targetHoldView, View anchorView) {
        // Transform absolute view positions into local cooridnates
        Rect targetRect = new Rect();
        targetHoldView.getGlobalVisibleRect(targetRect);

        Rect anchorHoldRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorHoldRect);

        Rect detailsView = new Rect();
        ((ViewGroup) mView.getParent()).getGlobalVisibleRect(detailsView);

        // Set "vertical" Position
        // Place view
        mView.setY(anchorHoldRect.top - detailsView.top - mView.getMeasuredHeight());

        // Set "horizontal" Position of indicator
        mBuildingQueueIndicatorView
                .setX(targetRect.left - detailsView.left + targetRect.width() / 2 - mBuildingQueueIndicatorView
                        .getWidth() / 2);
    }

    /**
     * Only a laid-out view with non-zero size is captured; otherwise the previous bitmap, or null,
     * is kept.
     */
    public void rebuildDrawingCache() {
        if (mView != null && mView.getWidth() > 0 && mView.getHeight() > 0) {
            mViewDrawingCache = BitmapUtils.createBitmapFromView(mView);
        }
    }

    /**
     * Shows the bitmap held at call time. With forceRedraw, the new snapshot is taken afterwards,
     * so it reaches the ImageView only on the next call. Translation is copied only when isVisible
     * is true, to line the image up with the live view.
     */
    public void updateDrawingCache(boolean forceRedraw, boolean isVisible) {
        if (mView != null && mCachedImageView != null) {
            if (hasDrawingCache()) {
                mCachedImageView.setImageBitmap(mViewDrawingCache);
                if (isVisible) {
                    mCachedImageView.setTranslationX(mView.getTranslationX());
                    mCachedImageView.setTranslationY(mView.getTranslationY());
                }
            }
        }

        if (forceRedraw) {
            rebuildDrawingCache();
        }
    }

    /**
     * Calls hide() first, so a visible live view is swapped for its fading snapshot. The live view
     * is then made visible at once, and the listener sets visibility and alpha again when the
     * fade-in starts and ends.
     */
    public void show() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.buildqueue_details_fade_in);

        //Hide cached drawing first
        hide();

        UserSettings userSettings = UserSettings.getInstance(mContext);

        mView.setVisibility(View.VISIBLE);

        // When animations are disabled, the view simply becomes visible at full alpha.
        if (userSettings.isAnimationsEnabled()) {
            // Add listener to show view wen animation starts
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if (mView != null) {
                        mView.setVisibility(View.VISIBLE);
                        mView.setAlpha(1.0f);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Really show it
                    mView.setVisibility(View.VISIBLE);
                    mView.setAlpha(1.0f);
                }
            });

            // Start the animation on the view
            mView.startAnimation(fadeInAnimation);
        } else {
            mView.setVisibility(View.VISIBLE);
            mView.setAlpha(1.0f);
        }
    }

    /**
     * Does nothing unless the view is visible and a snapshot exists. With animate, the live view
     * goes invisible and the snapshot fades out through a ValueAnimator. Without animate, it falls
     * through to hide().
     */
    public void hide(final boolean animate) {

        if (mView == null || mView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!hasDrawingCache()) {
            return;
        }

        UserSettings userSettings = UserSettings.getInstance(mContext);

        if (animate) {
            // Invisible, the cached image is shown instead
            mView.setVisibility(View.INVISIBLE);

            mCachedImageView.setVisibility(View.VISIBLE);
            AndroidSdkUtil.setImageAlpha(mCachedImageView, 255);

            //User want's animation
            if (userSettings.isAnimationsEnabled()) {

                // Integer image alpha from 255 down to 0, applied on every frame through
                // AndroidSdkUtil.
                final ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mCachedImageView != null) {
                            AndroidSdkUtil.setImageAlpha(mCachedImageView, (Integer) animation.getAnimatedValue());
                        }
                    }
                });
                alphaAnimator.setDuration(mContext.getResources().getInteger(R.integer.animation_default_duration));
                // The fade starts 50 ms after start and runs for the shared default duration
                // resource.
                alphaAnimator.setStartDelay(50);

                alphaAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (mCachedImageView != null) {
                            mCachedImageView.setVisibility(View.VISIBLE);
                            AndroidSdkUtil.setImageAlpha(mCachedImageView, 255);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // At the end the image is hidden and its alpha reset to 255, so the next
                        // time it is shown it starts opaque.
                        if (mCachedImageView != null) {
                            mCachedImageView.setVisibility(View.INVISIBLE);
                            AndroidSdkUtil.setImageAlpha(mCachedImageView, 255);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled fade restores full alpha but leaves the image's visibility
                        // unchanged.
                        if (mCachedImageView != null) {
                            AndroidSdkUtil.setImageAlpha(mCachedImageView, 255);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                alphaAnimator.start();
            } else {
                // Without animations the snapshot is hidden straight away.
                mCachedImageView.setVisibility(View.INVISIBLE);
                AndroidSdkUtil.setImageAlpha(mCachedImageView, 255);
            }
        } else {
            hide();
        }
    }

    /**
     * Like the animated hide, but the snapshot fades through the fade-out XML animation instead of
     * an alpha animator. It does nothing unless the view is visible and a snapshot exists.
     */
    public void hide() {
        if (mView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!hasDrawingCache()) {
            return;
        }

        UserSettings userSettings = UserSettings.getInstance(mContext);

        mView.setVisibility(View.INVISIBLE);

        if (userSettings.isAnimationsEnabled()) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.buildqueue_details_fade_out);
            mCachedImageView.startAnimation(fadeOutAnimation);
            // The listener makes the snapshot visible and opaque when the fade starts, and hides
            // it at the end.
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mCachedImageView != null) {
                        mCachedImageView.setVisibility(View.VISIBLE);
                        AndroidSdkUtil.setImageAlpha(mCachedImageView, 255);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mCachedImageView != null) {
                        mCachedImageView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            if (mCachedImageView != null) {
                mCachedImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Implemented by the owner of the popup. It is called from the close button and after a gold
     * finish-now, a resource trade or a reservation.
     */
    public interface BuildQueueRework_DetailsCallback {
        void onCloseDetails();
    }
}
