/*
 * Fills the shared info popup with one troop type, looked up in the troop configuration by unit
 * id. All constructors lead into the one that takes an id and an optional current carry value,
 * which comes from a recruit object or a research entry. Costs, supply and training time go into
 * the info table. Attack, defence, cavalry defence, speed and carry go into the detail table. Each
 * configured requirement becomes a row in the queue container.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info;

import android.content.res.Resources;
import android.view.View;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter;
import com.telvinex.traviankingdoms.ui.custom.UpgradeCardBuildingQueueElementView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

public class UnitPopup extends BasicInfoPopup
{
    /**
     * The current carry value from research, or null when the popup was built from a bare unit id.
     */
    private final Float researchBonus;

    private final TravianConstants.TroopConfiguration.TroopData troopData;

    public UnitPopup(int unitId, View anchorView)
    {
        this(unitId, null, anchorView);
    }

    public UnitPopup(RecruitObjectArrayAdapter.BuildableRecruitObject recruitObject, View anchorView)
    {
        this(recruitObject.getUnitType(), recruitObject.getRecruitObject().getCurrentCarry(), anchorView);
    }

    public UnitPopup(Research.Units research, View anchorView)
    {
        this(research.getUnitType(), research.getCurrentCarry(), anchorView);
    }

    public UnitPopup(int unitId, Float currentResearch, View anchorView)
    {
        super(anchorView);
        // The int id is widened to long for the map lookup; an unknown id leaves troopData null,
        // and the popup then shows only its unfilled layout.
        troopData = (TravianConstants.TroopConfiguration.TroopData) TravianConstants.troopConfig.troops.get((long) unitId);
        researchBonus = currentResearch;
        inflateViews();
    }

    @Override
    protected void populateContent()
    {
        super.populateContent();
        setStatVisibility(4, false);

        // Cell 4 is hidden before this check, so it stays hidden even for an unknown unit.
        if (troopData == null)
        {
            return;
        }

        try
        {
            // The localization key uses the unit id derived from the troop number together with
            // the player's tribe id.
            String str = Loca.getStringWithPostfix("Troop", TroopsModelHelper.nrToUnitId(troopData.number, PlayerHelper.getTribeId()));
            if (str != null)
            {
                setHeaderText(str);
            }
        }
        catch (Resources.NotFoundException ignore)
        {
            TRLog.e(this.getClass().toString(), "Error: Troop type is null!");
        }

        try
        {
            String str = Loca.getStringWithPostfix("Troop_Description", TroopsModelHelper.nrToUnitId(troopData.number, PlayerHelper.getTribeId()));
            if (str != null)
            {
                descriptionText.setText(str);
            }
        }
        catch (Resources.NotFoundException ignore)
        {
            TRLog.e(this.getClass().toString(), "Error: Troop description is null!");
        }

        // Only three cost cells are filled here: cell 3 shows supply instead of a fourth cost, and
        // cell 5 shows the training time truncated to whole seconds by intValue().
        ResourceDisplayUtil.displayResourcesWithoutAvailabilityCheck(troopData.costs, statValue0, statValue1, statValue2, null, null, 0);
        statValue3.setText(TravianNumberFormat.Format_2.format(troopData.supply));
        statValue5.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(troopData.trainingTime.intValue()));

        detailValue0.setText(TravianNumberFormat.Format_1.format(troopData.attack));
        detailValue1.setText(TravianNumberFormat.Format_1.format(troopData.defence));
        detailValue2.setText(TravianNumberFormat.Format_1.format(troopData.defenceCavalry));
        detailValue3.setText(TravianNumberFormat.Format_1.format(troopData.speed));
        // Show the given current carry value when the feature toggle is active, else the configured carry capacity
        if (TravianConstants.featureToggles != null && TravianConstants.featureToggles.isFealtySystemEnabled() && researchBonus != null)
        {
            detailValue4.setText(TravianNumberFormat.Format_1.format(researchBonus));
        }
        else
        {
            detailValue4.setText(TravianNumberFormat.Format_1.format(troopData.carryCapacity));
        }

        // Each configured requirement is drawn as given, one row each; unlike
        // ConstructBuildingPopup, no optional alternative is chosen, and the queue box visibility
        // is left as the layout sets it.
        for (Collections.RequiredEntry requiredEntry : (java.util.List<Collections.RequiredEntry>) troopData.requirements)
        {
            UpgradeCardBuildingQueueElementView rowItem = new UpgradeCardBuildingQueueElementView(queueContainer.getContext());
            queueContainer.addView(rowItem);
            rowItem.showRequirement(requiredEntry);
        }
    }
}
