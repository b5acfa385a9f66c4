/*
 * Fills the shared info popup for one building to construct, using a buildable entry and an
 * optional not-buildable entry from the building list. The header, costs, build time and supply
 * usage always come from buildable. The description and the requirement lookup prefer notBuildable
 * when it is given. Requirement rows come from the building configuration. For an entry with
 * optionals, one alternative is picked depending on which buildings exist in the village.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info;

import android.content.res.Resources;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse;
import com.telvinex.traviankingdoms.ui.custom.UpgradeCardBuildingQueueElementView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

public class ConstructBuildingPopup extends BasicInfoPopup
{
    private final GetBuildingListResponse.Buildings.Buildable buildable;
    private final GetBuildingListResponse.Buildings.NotBuildable notBuildable;

    public ConstructBuildingPopup(GetBuildingListResponse.Buildings.Buildable buildable, GetBuildingListResponse.Buildings.NotBuildable notBuildable, View anchorView)
    {
        super(anchorView);
        this.buildable = buildable;
        this.notBuildable = notBuildable;

        inflateViews();
    }

    @Override
    protected void populateContent()
    {
        super.populateContent();

        setStatValue(3, R.drawable.ic_crop);
        contentBox.setVisibility(View.GONE);

        try
        {
            // A missing localized name is only logged, and the popup goes on to fill the
            // description and costs.
            String str = Loca.getStringWithPostfix("Building", buildable.getBuildingType().getType());
            if (str != null)
            {
                setHeaderText(str);
            }
        }
        catch (Resources.NotFoundException ignore)
        {
            TRLog.e(this.getClass().toString(), "Error: Building type is null!");
        }

        try
        {
            String param = "";
            if(notBuildable != null)
            {
                // A not-buildable entry passes its description parameter into the text, while the
                // buildable one uses the plain description.
                param = Loca.getBuildingDescription(notBuildable.getBuildingType().getType(), "param", notBuildable.getDescriptionParam());
            }
            else if(buildable != null)
            {
                param = Loca.getBuildingDescription(buildable.getBuildingType().getType());
            }

            if (param != null)
            {
                descriptionText.setText(param);
            }
        }
        catch (Resources.NotFoundException ignore)
        {
            TRLog.e(this.getClass().toString(), "Error: Building description is null!");
        }

        // Costs go into cells 0–3, with cell 3 carrying the crop icon; upgrade supply usage goes
        // into cell 4 and build time into cell 5.
        ResourceDisplayUtil.displayResourcesWithoutAvailabilityCheck(buildable.getUpgradeCosts(), statValue0, statValue1, statValue2, statValue3, null, 0);
        statValue5.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(buildable.getUpgradeTime()));
        statValue4.setText(TravianNumberFormat.Format_2.format(buildable.getUpgradeSupplyUsage()));

        TravianConstants.BuildingConfiguration.BuildingData data = null;
        if(notBuildable != null)
        {
            data = TravianConstants.buildingConfig.buildings.get(notBuildable.getBuildingType().getType());
        }
        else if(buildable != null)
        {
            data = TravianConstants.buildingConfig.buildings.get(buildable.getBuildingType().getType());
        }

        // The queue box starts hidden and is shown only when the configuration knows this building
        // and lists at least one requirement.
        queueBox.setVisibility(View.GONE);
        if (data != null)
        {
            for (Collections.RequiredEntry requiredEntry : (java.util.List<Collections.RequiredEntry>) data.requirements)
            {
                UpgradeCardBuildingQueueElementView rowItem = new UpgradeCardBuildingQueueElementView(anchorView.getContext());
                queueContainer.addView(rowItem);

                Collections.RequiredEntry drawnEntry = null;
                // For an entry with optionals, the first optional is taken and then replaced by
                // each later one whose building exists. With optionals A, B and C where only B is
                // built, A is taken, B replaces it and C is skipped, so B is shown; if B and C
                // both exist, C is shown.
                if (requiredEntry.optionals != null)
                {
                    for (Collections.RequiredEntry optionalRequiredEntry : requiredEntry.optionals)
                    {
                        if (drawnEntry == null || VillageModelHelper.doesBuildingExist(optionalRequiredEntry.buildingType))
                        {
                            drawnEntry = optionalRequiredEntry;
                        }
                    }
                }
                else
                {
                    drawnEntry = requiredEntry;
                }

                // An empty optionals list leaves drawnEntry null, and the row is given null.
                rowItem.showRequirement(drawnEntry);
            }

            queueBox.setVisibility(data.requirements.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
