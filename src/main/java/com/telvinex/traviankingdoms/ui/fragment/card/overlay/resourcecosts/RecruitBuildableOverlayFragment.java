/*
 * Shows the costs, unit name and time per unit for one recruitable unit, plus a crop-usage row
 * scaled by the slider amount. setBuildableRecruitObject applies its values only when the view
 * exists. Before that, it only stores the object and clears the cost override.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import android.os.Bundle;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class RecruitBuildableOverlayFragment extends BaseResourceOverlayFragment {

    private RecruitObjectArrayAdapter.BuildableRecruitObject buildableRecruitObject;

    public void setBuildableRecruitObject(RecruitObjectArrayAdapter.BuildableRecruitObject buildableRecruitObject) {
        this.buildableRecruitObject = buildableRecruitObject;
        // The override is cleared first, so a null object or a call made before the view exists
        // keeps no costs from a previous unit.
        costsOverride = null;

        if (getView() != null) {
            if (buildableRecruitObject != null) {
                costsOverride = buildableRecruitObject.getRecruitObject().getCosts();
                setCosts(buildableRecruitObject.getRecruitObject().getCosts());
                setTitle(Loca.getUnitNameForUnitId(buildableRecruitObject.getUnitType()));
                // Multiplying by 1000L makes the time a long before the product is formed.
                setTimePerUnit(buildableRecruitObject.getRecruitObject().getTime() * 1000L);
            }
        }
    }

    @Override
    public void updateCostLabels() {
        super.updateCostLabels();

        // Update crop usage text
        if (buildableRecruitObject != null) {
            int numUnits = 1;
            // A missing slider, or a value below 1, counts as one unit. For example, crop 2 with
            // the slider at 5 shows 10, and with the slider at 0 it shows 2.
            if (amountSlider != null && amountSlider.getValue() >= 1)
                numUnits = amountSlider.getValue();
            String formatedCropCosts = TravianNumberFormat.Format_2.format(buildableRecruitObject.getRecruitObject().getCrop() * numUnits);
            supplyView.setText(formatedCropCosts);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // build crop usage info row
        infoTable.setCellIcon(4, R.drawable.ic_crop_usage);
    }

}
