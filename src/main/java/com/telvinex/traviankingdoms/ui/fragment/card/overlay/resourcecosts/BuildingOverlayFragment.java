/*
 * Specializes the cost panel for buildings. setBuilding or setNotBuildable fill in the costs,
 * title, supply and time, converting upgrade seconds to milliseconds. updateActionState then
 * derives the button text and enabled state from the building's states and badge, not from raw
 * resource availability. While resumed, the fragment is registered on the event bus so that a
 * building state change reruns updateActionState; a loaded voucher is stored and also triggers it.
 * A destruction in progress shows a countdown to the finish time of its queue item.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.VillageEvent;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Resources.ResourcesType;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.LevelRing;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.List;

public class BuildingOverlayFragment extends BaseResourceOverlayFragment
{
    protected Building building;
    protected Integer supplyUsage;
    private Voucher voucher;

    public void setBuilding(Building building) {
        // Calls are ignored until the view exists, because the setters below write into views.
        if (getView() == null || building == null) {
            return;
        }
        this.building = building;
        this.supplyUsage = building.getUpgradeSupplyUsage();

        setCosts(building.getUpgradeCosts());
        setTitle(Loca.getBuildingName(building));
        setSupplyUsage(building.getUpgradeSupplyUsage());
        // Seconds are converted to milliseconds; for example, 45 becomes 45000.
        setTimePerUnit(building.getUpgradeTime() * 1000);
    }

    public void setNotBuildable(GetBuildingListResponse.Buildings.NotBuildable model) {
        if (getView() == null || model == null) {
            return;
        }

        setCosts(model.getUpgradeCosts());
        setTitle(Loca.getBuildingName(model));
        setSupplyUsage(model.getUpgradeSupplyUsage());
        setTimePerUnit(model.getUpgradeTime() * 1000);
    }

    public void setSupplyUsage(Integer supplyUsage)
    {
        // The text is cleared first, so a null usage leaves the cell empty; otherwise a value such
        // as 12 is shown with a leading plus.
        this.supplyView.setText("");
        if (supplyUsage != null) {
            this.supplyView.setText("+" + TravianNumberFormat.Format.format(supplyUsage));
        }
    }

    /**
     * The troop array is the amount slider; a building has none to pick.
     */
    public void setTroopArrayVisibility(boolean visible) {
        setSliderVisible(visible);
    }

    protected String getActionLabel() {
        return getResources().getText(2131887089).toString();
    }

    @Override
    protected void onVoucherLoaded(List voucherList) {
        super.onVoucherLoaded(voucherList);

        if (voucherList != null && voucherList.size() > 0) {
            this.voucher = (Voucher) voucherList.get(0);
        }
        updateActionState();
    }

    @Override
    protected void updateActionText() {
        if (production == null || paused) {
            super.updateActionText();
            return;
        }
        // destruction in progress
        if (building != null && BuildingKt.hasState(building, BuildingState.DESTRUCTION_IN_PROGRESS)) {
            BuildingQueue.Queues queueItem = QueueHelper.getDestructionQueueItemForBuilding(building);
            // The countdown runs only when the destruction finishes in the future; otherwise the
            // current text is left unchanged.
            if (queueItem != null && queueItem.getFinished().after(new Date())) {
                AbstractTravianActivity act = (AbstractTravianActivity) getActivity();
                actionButton.setCustomCountdownText(Loca.getString(2131889212, new Object[]{"time", "", "name", Loca.getBuildingName(building)}));
                // Counts down to the finish time in milliseconds, driven by the activity's global
                // tick.
                actionButton.restartCountdown(queueItem.getFinished().getTime(), act.getGlobalTick());
            }
        } else {
            super.updateActionText();
        }
    }

    @Override
    public void updateActionState()
    {
        if (!isStarted() || paused) {
            return;
        }
        // The time estimate is off by default and is switched back on only for a destruction, or
        // when a full master builder queue reaches the final branch.
        setTimeEstimateEnabled(false);

        if (actionButton.isEnabled()) {
            actionButton.cancelCountdown();
        }

        if (building != null) {
            setActionText(getActionLabel());
            actionButton.setBackgroundResource(com.telvinex.traviankingdoms.R.drawable.sel_btn_default);

            if (BuildingKt.hasState(this.building, BuildingState.DESTRUCTION_IN_PROGRESS))
            {
                setTimeEstimateEnabled(true);
                updateActionText();
            }
            else if (BuildingKt.hasState(this.building, BuildingState.NOT_ENOUGH_STORAGE_CAPACITY) && storageCapacity != null && costs != null)
            {
                // Every type is checked against capacity, and the last type that exceeds it sets
                // the text. For example, crop 900 against a capacity of 800 shows the crop
                // message.
                for (ResourcesType type : Resources.ResourcesType.values())
                {
                    double costOfType = (costs.get(type) != null ? costs.get(type) : 0);
                    double capacityOfType = (storageCapacity.get(type) != null ? storageCapacity.get(type) : 0);

                    if (costOfType > capacityOfType)
                    {
                        if(type.equals(ResourcesType.CROP))
                        {
                            setActionText(Loca.getString(2131889474));
                        }
                        else
                        {
                            setActionText(Loca.getString(2131889479));
                        }
                    }
                }
            }
            else if(BuildingKt.hasState(this.building, BuildingState.MASTER_BUILDER_QUEUE_FULL) && BuildingKt.hasState(this.building, BuildingState.CROP_PRODUCTION_NEGATIVE) && costs.get(ResourcesType.CROP) > 0 && BuildingKt.hasState(this.building, BuildingState.NOT_ENOUGH_RESOURCES_NOW))
            {
                // Reached when the master builder queue is full, crop production is negative, crop
                // is part of the cost and the resources are not there yet.
                setActionText(getResources().getText(2131889532).toString());
            }
            else if (BuildingModelHelper.canUpgradeDirectly(this.building)) {
                setActionText(getActionLabel());
            } else if (BuildingKt.hasState(this.building, BuildingState.ENOUGH_RESOURCES)) {
                setActionText(getResources().getText(2131887090).toString());
            } else if (!BuildingKt.hasState(this.building, BuildingState.MASTER_BUILDER_QUEUE_FULL)) {
                setActionText(getResources().getText(2131887090).toString());
            } else {
                setTimeEstimateEnabled(true);
            }

            // Here the enabled state follows only the badge, not allAvailable or actionEnabled.
            if (BuildingModelHelper.getBadgeType(building) == LevelRing.BadgeType.BUILDABLE_NOW)
            {
                actionButton.setEnabled(true);
            }
            else
            {
                actionButton.setEnabled(false);
            }
        } else {
            actionButton.setEnabled(false);
        }
        // Runs after every branch, so that a destruction countdown or an estimate can replace the
        // text set above.
        updateActionText();

        if (TutorialManager.getInstance().getQuest() != null) {
            TutorialQuest tutorialQuest = TutorialManager.getInstance().getQuest();
            // While the tutorial quest with id 399 is active, the button stays disabled whatever
            // the branches above decided.
            if (tutorialQuest != null && tutorialQuest.getQuest() != null && tutorialQuest.getQuest().getId() == 399) {
                actionButton.setEnabled(false);
            }
        }
    }

    public void onEventMainThread(AbstractEvent event)
    {
        // Only building state changes trigger a refresh; all other events are ignored.
        if (event.getType() == VillageEvent.types.BUILDING_STATE_CHANGED)
        {
            updateActionState();
        }
    }

    @Override
    public void onPause()
    {
        // The fragment is unregistered before pausing, so events stop arriving while paused.
        if (EventBusManager.eventBus.isRegistered(this))
        {
            EventBusManager.eventBus.unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The isRegistered check keeps repeated resumes from registering twice; registration
        // happens before super.onResume runs its refresh.
        if (EventBusManager.eventBus.isRegistered(this) == false)
        {
            EventBusManager.eventBus.register(this);
        }
        super.onResume();
    }
}
