/*
 * Shows the resource cost panel for something being built or recruited: wood, clay, iron and crop
 * costs scaled by an amount slider, a total time, a supply figure, and an action button that is
 * enabled only when the village holds every resource. Data arrives through setters for costs,
 * storage, production, capacity and village, each of which stores the value and calls
 * refreshAvailability. That method recomputes the slider range, the cost labels and the button's
 * enabled state, then hands off to updateActionState to choose the button text. Values set before
 * the view exists are kept in fields and reapplied in onCreateView. While resumed, the fragment
 * subscribes to the loader for the current village, its buildings and vouchers and, when tracking
 * is on, to storage changes; refreshes do nothing before onStart or while paused.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.databinding.OvRecruitUnitResourcesBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the storage callback so that VillageStorageWrapper can push fresh storage into
 * setStorage through onStorageChange.
 */
public class BaseResourceOverlayFragment extends Fragment implements VillageStorageWrapper.OnProductionChangeListener
{
    public TextView titleView;
    public TextView captionView;
    protected TextView woodCostView;
    protected TextView clayCostView;
    protected TextView ironCostView;
    protected TextView cropCostView;
    protected TextView timeView;
    protected TextView supplyView;

    public RequestButton actionButton;
    public RequestButton secondaryActionButton;

    public TravianInfoTable infoTable;
    public TravianSlider amountSlider;

    public Button secondaryButton;
    public Button extraButton;

    protected Village village;

    public Group contentGroup;

    protected Resources production;
    protected Resources storage;
    protected Resources storageCapacity;
    protected Resources costs;
    /**
     * Duration of one unit in milliseconds; the time label shows it multiplied by the slider
     * amount.
     */
    protected long timePerUnit;
    /**
     * When non-null, the resource swap works per unit, using the slider maximum as the unit count,
     * instead of on the plain costs.
     */
    protected Resources costsOverride;

    protected View.OnClickListener primaryClickListener;
    protected View.OnLongClickListener primaryLongClickListener;
    protected View.OnClickListener secondaryClickListener;
    protected View.OnClickListener extraClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // With costsOverride the swap state is computed for the slider's maximum number of
            // units; otherwise it is computed from the plain costs.
            final ResourceSwapHelper.SwapState swapState = ((costsOverride != null) ? ResourceSwapHelper.getResourceSwapStateForUnits(village, costsOverride, amountSlider.getMax()) : ResourceSwapHelper.getResourceSwapStateDefault(village, costs));
            PaymentPopupFactory.createResourceSwapPopup((AbstractPlaygroundActivity) getActivity(),
                    swapState,
                    getView(),
                    view1 ->
                    {
                        // The storage is read again when the popup is confirmed, so the trade is
                        // based on current amounts rather than on those at the time of the click.
                        Resources currentStorage = VillageStorageWrapper.getCurrentStorage(village);
                        // If there is no current storage snapshot, the trade is skipped without
                        // any message.
                        if(currentStorage != null)
                        {
                            final Resources capacity = village.getStorageCapacity();
                            Resources resourcesToTrade = (costsOverride != null)
                                    ? currentStorage.distributeMaxForCosts(capacity, costsOverride)
                                    : currentStorage.distribute(capacity, costs, village.getProduction(), null);

                            // The trade request is sent asynchronously with no callback; the
                            // overlay only learns the result through later storage or loader
                            // updates.
                            PremiumFeatureControllerKt
                                .npcTrade(TravianController.getPremiumFeatureController(), village.getVillageId(), resourcesToTrade)
                                .executeAsync(null);
                        }
                    });
        }
    };

    protected TravianSlider.OnValueChangeListener sliderListener = new TravianSlider.OnValueChangeListener()
    {
        @Override
        public void onValueChanged(int value, boolean onlyFromUser)
        {
            // Any value below 1 is pinned to 0, which is the slider's "nothing picked" value; the
            // cost and time labels still count 0 as one unit.
            if(value < 1)
            {
                amountSlider.setValue(0);
            }
            refreshAvailability();
            updateTimeLabel();
        }
    };

    /**
     * Upper cap on the slider. Integer.MAX_VALUE means only the affordable amount limits it.
     */
    protected int maxAmount;

    protected String caption;

    /**
     * True between onStart and onStop. Together with paused, it gates refreshAvailability and
     * updateActionState, which return early otherwise.
     */
    protected boolean started = false;
    protected boolean paused = false;

    protected String actionText;

    protected LayoutListener layoutListener;

    protected boolean sliderVisible = true;
    protected boolean infoTableVisible = true;
    /**
     * While true, the caption takes the place of the content, and the individual visibility
     * setters leave the affected views alone.
     */
    protected boolean forcedHidden = false;
    protected boolean showTimeEstimate = true;
    protected boolean buttonVisible = false;
    protected boolean secondaryVisible = false;
    protected boolean actionEnabled = true;
    protected boolean allAvailable = false;
    protected boolean displayWaitIcon = true;
    protected boolean loadingVisible = false;
    protected boolean showCosts = true;
    protected boolean trackResources = true;

    /**
     * Called by the host when troops were moved; the overlay has no button of its own for it.
     */
    public Function0<Unit> onMoveTroopsButtonListener;

    /**
     * Chooses the button text from the current state. When every resource is available, the stored
     * action text is restored. Otherwise, if the helper reports types with low capacity, a
     * capacity message is shown, with a separate message when crop is among those types. If
     * neither case applies, the text falls back to the time estimate.
     */
    public void updateActionState()
    {
        if (!isStarted() || paused) {
            return;
        }

        if (allAvailable) {
            this.setActionText(this.actionText);
        } else {
            List<ResourcesType> lowCap = VillageModelHelper.getResourceTypesWithLowCapacity(village, costs);
            if (lowCap != null && lowCap.size() > 0) {
                if (lowCap.contains(ResourcesType.CROP)) {
                    actionButton.setText(Loca.getString(2131889474));
                } else {
                    actionButton.setText(Loca.getString(2131889479));
                }
            } else {
                updateActionText();
            }
        }
    }

    private void onSliderValueChanged(int value, boolean onlyFromUser)
    {
        updateCostLabels();
        updateTimeLabel();
    }

    protected void updateActionText()
    {
        // With no production data there is nothing to estimate from, so a fixed text is shown
        // instead.
        if (production == null || paused) {
            actionButton.setText(Loca.getString(2131887853));
            return;
        }

        if (showTimeEstimate && costs != null && village != null) {
            // When crop is needed but crop production is zero or negative, the button shows a
            // message rather than an end time.
            if (costs.get(ResourcesType.CROP) > 0 && production.get(ResourcesType.CROP) <= 0) {
                actionButton.setText(Loca.getString(2131889532));
            } else {
                // The end time is now plus the helper's wait. For example, 90000 ms yields a time
                // 1.5 minutes from now, passed as the "time" placeholder.
                long millis = VillageModelHelper.getMillisecondsTillEnoughResources(village, costs);
                Date endDate = new Date();
                endDate.setTime(new Date().getTime() + millis);
                actionButton.setText(Loca.getString(2131887784, new Object[]{"time", endDate}));
            }
        }
    }

    private void registerStorageListener()
    {
        // Removing the listener first keeps repeated calls from registering this fragment twice.
        unregisterStorageListener();
        if (this.village != null && trackResources)
        {
            VillageStorageWrapper.getInstance().addOnStorageChangeListener(this);
        }
    }

    /**
     * Writes the cost multiplied by factor into costScaled, or 0 when costs has no entry for the
     * type. For example, wood 120 with factor 3 becomes 360.
     */
    private void putScaledCost(ResourcesType type, Resources costs, Resources costScaled, int factor)
    {
        if (costs == null || costScaled == null || type == null) {
            return;
        }

        if (costs.get(type) != null) {
            costScaled.put(type, costs.get(type) * factor);
        } else {
            costScaled.put(type, 0);
        }
    }

    protected void setStorageCapacity(Resources storageCapacity)
    {
        this.storageCapacity = storageCapacity;
        refreshAvailability();
    }

    public void setButtonVisible(boolean buttonVisible)
    {
        this.buttonVisible = buttonVisible;
        if (secondaryButton != null) {
            if (!forcedHidden) {
                // A hidden button is INVISIBLE rather than GONE, so it keeps its place in the
                // layout.
                secondaryButton.setVisibility(buttonVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public void setForcedHidden(boolean forcedHidden)
    {
        this.forcedHidden = forcedHidden;

        if (captionView != null)
        {
            // captionView is null until the view is created; onCreateView calls this method again,
            // so a flag set earlier still takes effect. Hidden views use GONE.
            captionView.setVisibility(forcedHidden ? View.VISIBLE : View.GONE);
            contentGroup.setVisibility(forcedHidden ? View.GONE : View.VISIBLE);
            amountSlider.setVisibility((forcedHidden || !sliderVisible) ? View.GONE : View.VISIBLE);
            secondaryButton.setVisibility(forcedHidden ? View.GONE : (buttonVisible ? View.VISIBLE : View.INVISIBLE));
            secondaryActionButton.setVisibility((forcedHidden || !secondaryVisible) ? View.GONE : View.VISIBLE);
        }
    }

    public void setInfoTableVisible(boolean infoTableVisible)
    {
        this.infoTableVisible = infoTableVisible;
        if (infoTable != null) {
            // Cell 4 is the supply cell, the same cell that supplyView is taken from.
            infoTable.setCellVisible(4, infoTableVisible);
        }
    }

    public void setSliderVisible(boolean sliderVisible)
    {
        this.sliderVisible = sliderVisible;
        if (amountSlider != null) {
            if (!forcedHidden) {
                amountSlider.setVisibility(sliderVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setActionEnabled(boolean enable)
    {
        this.actionEnabled = enable;
        if(actionButton != null)
        {
            // The button is enabled only when the caller allows it and all resources are
            // available.
            actionButton.setEnabled(enable && allAvailable);
        }
    }

    /**
     * The wait icon is the clock on the action button, shown while loading.
     */
    public void setDisplayWaitIcon(boolean displayWaitIcon)
    {
        this.displayWaitIcon = displayWaitIcon;
        updateWaitIcon();
    }

    public void setLoadingVisible(boolean loadingVisible)
    {
        this.loadingVisible = loadingVisible;
        updateWaitIcon();
    }

    public void hideLoading()
    {
        setLoadingVisible(false);
    }

    private void updateWaitIcon()
    {
        if (actionButton != null) {
            // A resource id of 0 clears the left drawable.
            actionButton.setCompoundDrawablesWithIntrinsicBounds((displayWaitIcon && loadingVisible) ? R.drawable.ic_time : 0, 0, 0, 0);
        }
    }

    /**
     * Rows 0 to 3 of the info table are the resource costs.
     */
    public void setShowCosts(boolean showCosts)
    {
        this.showCosts = showCosts;
        if (infoTable != null) {
            for (int row = 0; row < 4; row++) {
                infoTable.setCellVisible(row, showCosts);
            }
        }
    }

    /**
     * With tracking on, the overlay follows the village storage while resumed.
     */
    public void setTrackResources(boolean trackResources)
    {
        this.trackResources = trackResources;
        if (trackResources) {
            registerStorageListener();
        } else {
            unregisterStorageListener();
        }
    }

    public int getSliderValue() {
        return amountSlider != null ? amountSlider.getValue() : 0;
    }

    /***
     * Updates the text on the action button and disables it in case of missing resources.
     */
    public void refreshAvailability()
    {
        if (!isStarted() || paused) {
            return;
        }

        // A countdown left running on an enabled button would overwrite the text about to be set,
        // so it is cancelled first.
        if (actionButton.isEnabled()) {
            actionButton.cancelCountdown();
        }

        if (costs != null && storage != null)
        {
            // The slider range is set before the labels are updated, so the labels are scaled by a
            // value that is already within range.
            updateSliderRange();
            updateCostLabels();

            Map<ResourcesType, Boolean> availabilityMap = VillageModelHelper.getResourceAvailability(village, costs);

            // All four types must be available. For example, enough wood, clay and iron but too
            // little crop leaves the button disabled.
            allAvailable = availabilityMap.get(ResourcesType.WOOD) &&
                availabilityMap.get(ResourcesType.CLAY) &&
                availabilityMap.get(ResourcesType.IRON) &&
                availabilityMap.get(ResourcesType.CROP);

            actionButton.setEnabled(allAvailable && actionEnabled);

            updateActionState();
        }
        else
        {
            // Without costs or storage, the slider resets to 0 within a range of 0 to 1, the cap
            // is lifted and the button is disabled.
            amountSlider.setRange(0, 1);
            amountSlider.setValue(0);
            maxAmount = Integer.MAX_VALUE;
            allAvailable = false;
            actionButton.setEnabled(false);
        }
    }

    public void updateCostLabels()
    {
        if (costs != null)
        {
            // scale the costs according to the selected amount
            int amount = amountSlider.getValue();
            // Zero counts as one unit so the labels never show zero costs; for example, amount 4
            // with a clay cost of 50 shows 200.
            if (amount == 0) {
                amount = 1;
            }
            Resources costsScaled = new Resources(costs);

            putScaledCost(ResourcesType.WOOD, costs, costsScaled, amount);
            putScaledCost(ResourcesType.CLAY, costs, costsScaled, amount);
            putScaledCost(ResourcesType.IRON, costs, costsScaled, amount);
            putScaledCost(ResourcesType.CROP, costs, costsScaled, amount);

            // display the costs
            ResourceDisplayUtil.displayResourcesWithAvailabilityCheck(getActivity(), costsScaled, village, woodCostView, clayCostView, ironCostView, cropCostView, null, 0);
        }
    }

    public void updateSliderRange()
    {
        // Runs only while the slider is visible. The maximum is what storage affords, at least 1,
        // capped by maxAmount. For example, if storage affords 7 and the cap is 5, the range is 1
        // to 5. If at most one unit is affordable, the value is set to 0.
        if (amountSlider.getVisibility() == View.VISIBLE)
        {
            int maxBuildable = Math.max(TroopsModelHelper.calcMaxBuildableUnitAmount(costs, storage), 1);
            amountSlider.setRange(1, Math.min(maxBuildable, maxAmount));
            if (maxBuildable == 1) {
                amountSlider.setValue(0);
            }
        }
    }

    public void updateTimeLabel()
    {
        int amount = 1;
        // Uses 1 when there is no slider or its value is below 1, so the label shows the time for
        // one unit instead of zero. For example, 30000 ms per unit at amount 3 shows 90 seconds.
        if (amountSlider != null && amountSlider.getValue() >= 1) {
            amount = amountSlider.getValue();
        }
        timeView.setText(AbsoluteTimeFormat.HHMMSS.format(timePerUnit * amount));
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
        if (captionView != null) {
            captionView.setText(caption);
        }
    }

    public void setCosts(Resources costs)
    {
        this.costs = costs;
        // A grid's overlay starts without costs (setShowCosts(false)); the picked item's costs show.
        if (costs != null) setShowCosts(true);
        // Recomputes the slider, the labels and the button for the new costs; null costs take the
        // branch of refreshAvailability that disables the button.
        refreshAvailability();
    }

    public void setMaxAmount(int max)
    {
        this.maxAmount = max;
        // The new cap applies straight away when the slider is visible.
        updateSliderRange();
    }

    public void setPrimaryClickListener(View.OnClickListener listener)
    {
        this.primaryClickListener = listener;
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    public void setPrimaryLongClickListener(View.OnLongClickListener listener) {
        this.primaryLongClickListener = listener;
        if (actionButton != null) {
            actionButton.setOnLongClickListener(listener);
        }
    }

    public void setActionText(String text) {
        this.actionText = text;
        if (actionButton != null) {
            actionButton.setText(text);
        }
    }

    public void setSecondaryClickListener(View.OnClickListener listener)
    {
        this.secondaryClickListener = listener;
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(listener);
        }
    }

    public void setSliderListener(TravianSlider.OnValueChangeListener listener)
    {
        this.sliderListener = listener;
        if (amountSlider != null) {
            amountSlider.setOnValueChangeListener(listener);
        }
    }

    public void setExtraClickListener(View.OnClickListener listener)
    {
        // The field is set even before the view exists, so that onCreateView can attach the
        // listener later.
        extraClickListener = listener;
        if (extraButton != null)
        {
            extraButton.setOnClickListener(extraClickListener);
        }
    }

    public void setTimePerUnit(long time) {
        // This is the same calculation as updateTimeLabel. timeView is used without a null check,
        // so this must be called after onCreateView.
        this.timePerUnit = time;
        int amount = 1;
        if (amountSlider != null && amountSlider.getValue() >= 1) {
            amount = amountSlider.getValue();
        }
        timeView.setText(AbsoluteTimeFormat.HHMMSS.format(timePerUnit * amount));
    }

    public void setStorage(Resources storage)
    {
        this.storage = storage;
        refreshAvailability();
    }

    protected void setProduction(Resources production)
    {
        this.production = production;
        refreshAvailability();
    }

    protected void setVillage(Village village)
    {
        this.village = village;

        // A null village is stored, but nothing else changes. Each of the three setters below
        // triggers refreshAvailability, so availability is recomputed after each one.
        if (village != null)
        {
            registerStorageListener();

            setStorage(village.getStorage());
            setProduction(village.getProduction());
            setStorageCapacity(village.getStorageCapacity());
        }
    }

    private void unregisterStorageListener()
    {
        VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
    }

    @Override
    public void onPause()
    {
        // paused is set first, so that refreshes triggered while listeners are being removed
        // return early.
        paused = true;
        unregisterStorageListener();
        TravianLoaderManager.getInstance().unsubscribeAll(this.loaderListener);
        this.actionButton.cancelCountdown();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterStorageListener();
    }

    @Override
    public void onResume()
    {
        // paused is cleared before refreshAvailability so the refresh actually runs. Loaded models
        // reach the overlay through loaderListener.
        paused = false;

        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[]{
            TravianLoaderManager.ModelType.CURRENT_VILLAGE,
            TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL,
            TravianLoaderManager.ModelType.VOUCHER }, this.loaderListener);

        refreshAvailability();
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // started is set before the layout listener runs, so any refresh it triggers is not
        // skipped.
        started = true;
        if(this.layoutListener != null)
        {
            this.layoutListener.onLayoutChanged();
        }
    }

    @Override
    public void onStop()
    {
        // Storage updates stop when the fragment is stopped, even if tracking is on.
        started = false;
        unregisterStorageListener();
        super.onStop();
    }

    public void setTimeEstimateEnabled(boolean enabled)
    {
        showTimeEstimate = enabled;
    }

    public boolean isStarted()
    {
        return started;
    }

    /**
     * Hook for subclasses; the base class ignores vouchers.
     */
    protected void onVoucherLoaded(List voucher)
    {
    }

    protected void onBuildingsLoaded(List buildings)
    {
        // A change in the buildings can change what is available, so the panel is recomputed.
        refreshAvailability();
    }

    public void setSliderValue(int value)
    {
        this.amountSlider.setValue(value);
        this.refreshAvailability();
    }

    /**
     * Null or empty results are ignored. The first CURRENT_VILLAGE model becomes the village, and
     * building and voucher lists are filtered by class before being passed to the hooks.
     */
    TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List models)
        {
            if (models != null && models.size() > 0)
            {
                if (modelType == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                    setVillage((Village) models.get(0));
                } else if (modelType == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL) {
                    onBuildingsLoaded(TravianLoaderManager.filterModels(models, Building.class));
                } else if (modelType == TravianLoaderManager.ModelType.VOUCHER) {
                    onVoucherLoaded(TravianLoaderManager.filterModels(models, Voucher.class));
                }
            }
        }

        @Override
        public void onAllLoadersFinished()
        {
        }

        @Override
        public void onLoaderReset()
        {
        }
    };

    /**
     * Notified each time the fragment starts.
     */
    public interface LayoutListener
    {
        public abstract void onLayoutChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        OvRecruitUnitResourcesBinding binding = OvRecruitUnitResourcesBinding.inflate(inflater, container, false);

        contentGroup = binding.resourceGroup;
        titleView = binding.title;
        secondaryButton = binding.infoButton;

        infoTable = binding.resourceTable;
        actionButton = binding.executeButton;
        secondaryActionButton = binding.finishResearchNowButton;
        extraButton = binding.swapResourcesButton;
        amountSlider = binding.slider;
        captionView = binding.notificationTextView;

        // Table cells 0 to 3 hold the wood, clay, iron and crop costs, cell 4 the supply and cell
        // 5 the time.
        woodCostView = this.infoTable.getCellText(0);
        clayCostView = this.infoTable.getCellText(1);
        ironCostView = this.infoTable.getCellText(2);
        cropCostView = this.infoTable.getCellText(3);
        supplyView = this.infoTable.getCellText(4);
        timeView = this.infoTable.getCellText(5);

        // The slider starts at value 1 within a range of 0 to 1, and the cap is unlimited until
        // setMaxAmount is called.
        this.amountSlider.setRange(0, 1);
        this.amountSlider.setValue(1);
        this.maxAmount = Integer.MAX_VALUE;

        this.amountSlider.setOnValueChangeListener((value, isFromUser) -> {
            onSliderValueChanged(value, isFromUser);
        });

        // Reapplies every value that was set before the view existed.
        setActionText(this.actionText);
        setCaption(this.caption);
        setActionEnabled(this.actionEnabled);

        setPrimaryClickListener(this.primaryClickListener);
        setPrimaryLongClickListener(this.primaryLongClickListener);
        setSecondaryClickListener(this.secondaryClickListener);
        setExtraClickListener(this.extraClickListener);
        setSliderListener(this.sliderListener);

        setSliderVisible(this.sliderVisible);
        setInfoTableVisible(this.infoTableVisible);
        setButtonVisible(this.buttonVisible);
        setShowCosts(this.showCosts);
        updateWaitIcon();

        // Applied last so that it overrides the visibilities set by the preceding setters.
        setForcedHidden(this.forcedHidden);

        if(TutorialManager.getInstance().isActive())
        {
            // The resource swap is unavailable while the tutorial is active.
            extraButton.setEnabled(false);
        }
        return binding.getRoot();
    }

    public void setLayoutListener(LayoutListener listener)
    {
        this.layoutListener = listener;
    }

    @Override
    public void onStorageChange(Resources resources)
    {
        setStorage(resources);
    }

    public void setTitle(String title)
    {
        // A content fragment may set it from its own onViewCreated, before this overlay's view
        // exists; it sets it again once an item is picked.
        if (this.titleView != null) this.titleView.setText(title);
    }
}
