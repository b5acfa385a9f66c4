/*
 * Fills the shared info popup with one celebration from a celebration list response: a localized
 * title and description, resource costs in cells 0–3 and the duration in cell 5. The content and
 * queue boxes are hidden first. For a BIG celebration, the queue box is shown again with two
 * requirement rows, a minimum town hall level and a village count, both read from the celebration
 * configuration.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info;

import android.content.res.Resources;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.enums.CelebrationType;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse;
import com.telvinex.traviankingdoms.ui.custom.UpgradeCardBuildingQueueElementView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

public class CelebratePopup extends BasicInfoPopup
{
    private final GetCelebrationListResponse response;

    public CelebratePopup(GetCelebrationListResponse response, View anchorView)
    {
        super(anchorView);
        this.response = response;

        // The response is stored before inflating because populateContent reads it.
        inflateViews();
    }

    @Override
    protected void populateContent()
    {
        super.populateContent();

        // Cell 3 gets the crop icon, and cell 4, which this popup does not use, is hidden.
        setStatValue(3, R.drawable.ic_crop);
        setStatVisibility(4, false);
        contentBox.setVisibility(View.GONE);
        queueBox.setVisibility(View.GONE);

        try
        {
            // A missing localized string is only logged and leaves the header unset, so the rest
            // of the popup is still filled.
            String str = Loca.getStringWithPostfix("celebrationTitle", response.getType().getType());
            if (str != null)
            {
                setHeaderText(str);
            }
        }
        catch (Resources.NotFoundException ignore)
        {
            TRLog.e(this.getClass().toString(), "Error: Celebration title is null!");
        }

        try
        {
            // The description gets the culture points and the duration, formatted as hours,
            // minutes and seconds, as named parameters.
            String str = Loca.getStringWithPostfix("celebrationDescription", response.getType().getType(), "culturePoints", response.getCulturePoints(), "duration", AbsoluteTimeFormat.HHMMSS.formatWithSeconds(response.getDuration()));
            if (str != null)
            {
                descriptionText.setText(str);
            }
        }
        catch (Resources.NotFoundException ignore)
        {
            TRLog.e(this.getClass().toString(), "Error: Celebration description is null!");
        }

        // Costs fill cells 0–3 without being compared against the village's current resources.
        ResourceDisplayUtil.displayResourcesWithoutAvailabilityCheck(response.getCosts(), statValue0, statValue1, statValue2, statValue3, null, 0);
        statValue5.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(response.getDuration()));

        if(response.getType() == CelebrationType.BIG)
        {
            // required town hall level
            UpgradeCardBuildingQueueElementView townhall = new UpgradeCardBuildingQueueElementView(anchorView.getContext());
            queueContainer.addView(townhall);

            Collections.RequiredEntry requiredEntry = new Collections.RequiredEntry();
            requiredEntry.type = 2;
            requiredEntry.buildingType = Building.BuildingType.TOWN_HALL;
            // The minimum town hall level comes from the celebration configuration bonus for big
            // celebrations.
            requiredEntry.minLvl = TravianConstants.celebrationConfig.getBonus(TravianConstants.CelebrationConfiguration.Property.FIRST_LEVEL_OF_TOWNHALL_FOR_BIG_CELEBRATION);
            townhall.showRequirement(requiredEntry);

            // required village count
            UpgradeCardBuildingQueueElementView villages = new UpgradeCardBuildingQueueElementView(anchorView.getContext());
            queueContainer.addView(villages);
            // The village-count row is text only, with the configured count substituted as the
            // required parameter.
            villages.showText(Loca.getString(R.string.festivalconstruction_text_requirendUpgradeText_Festival_level3, "required", TravianConstants.celebrationConfig.getBonus(TravianConstants.CelebrationConfiguration.Property.VILLAGE_COUNT_FOR_BIG_CELEBRATION)), false);

            // The queue box is shown only for BIG; for other types it stays hidden from the start
            // of this method.
            queueBox.setVisibility(View.VISIBLE);
        }
    }
}
