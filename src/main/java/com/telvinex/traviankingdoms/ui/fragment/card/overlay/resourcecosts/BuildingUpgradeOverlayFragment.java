/*
 * Shows the upgrade action for one building in the resource-costs overlay. The button label names
 * the next level, and a header above the costs names the level being paid for. A click sends the
 * upgrade to the population warning manager as a callback. When the building list loads, the shown
 * building is replaced by the loaded building at the same location, and availability is refreshed,
 * which also refreshes the header.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class BuildingUpgradeOverlayFragment extends BuildingOverlayFragment {

    public BuildingUpgradeOverlayFragment() {
        // The listener is bound here so that onViewCreated can attach it to the action button. It
        // reads the building field when clicked, so it acts on whichever building is current at
        // that moment.
        upgradeClickListener = this::onUpgradeClicked;
    }

    View.OnClickListener upgradeClickListener;

    @Override
    protected String getActionLabel() {
        // The next level is formatted with the shared number format and put into the "level"
        // placeholder of the localized string.
        return Loca.getString(R.string.win_txt_upgrade_level_x, "level", TravianNumberFormat.Format.format(building.getLvlNext()));
    }

    private void updateUpgradeCostsHeader() {
        try {
            String header = null;
            // A null building or one at max level leaves the header null. That hides the title
            // view instead of showing an empty heading.
            if (building != null && !building.isMaxLvl()) {
                header = Loca.getString(R.string.txt_upgrade_costs_lvl, "lvl", building.getLvlNext());
            }

            if (header != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(header);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            TRLog.e(getClass(), "Error: Building upgrade costs header is null!");
        }
    }

    @Override
    protected void onBuildingsLoaded(List buildings) {
        if (building != null) {
            for (Object obj : buildings) {
                Building builtBuilding = (Building) obj;
                // A loaded building replaces the current one only if the current building is not
                // in NOT_BUILD_YET and the two share a location id. Only the first match is used.
                // Both building states are recomputed against the village first, and only when a
                // village is known.
                if (!BuildingKt.hasState(building, BuildingState.NOT_BUILD_YET) && builtBuilding.getLocationId() == building.getLocationId()) {
                    if (village != null) {
                        BuildingModelHelper.updateSingleBuildingState(building, village);
                        BuildingModelHelper.updateSingleBuildingState(builtBuilding, village);
                    }
                    setBuilding(builtBuilding);
                    break;
                }
            }
            // This runs whenever a building is set, even if no loaded building matched.
            refreshAvailability();
        }
    }

    @Override
    public void refreshAvailability() {
        super.refreshAvailability();
        updateActionText();
        // The header is skipped while the fragment is not started or is paused, but the action
        // text is still updated.
        if (isStarted() && !paused && building != null) {
            updateUpgradeCostsHeader();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // build overlay upgrade action area
        setInfoTableVisible(true);
        setSliderVisible(false);
        actionButton.setOnClickListener(upgradeClickListener);
        setActionText(Loca.getString(R.string.winOvUpgradeTitle));
    }

    private void upgradeCurrentBuilding() {
        BuildingModelHelper.upgradeBuilding(building);
    }

    private void onUpgradeClicked(final View v) {
        // The upgrade runs only through this callback, so the population warning manager decides
        // whether and when it happens.
        TravianApplication.getSharedInstance().getPlaygroundActivity().getPopulationWarningManager().showForBuildingUpgradeIfNecessary(building, () -> upgradeCurrentBuilding());
    }

}
