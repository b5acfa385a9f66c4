/*
 * A recruit overlay whose slider maximum is capped both by what storage can pay for and by the
 * free trap capacity. setTrapperInfos stores the trap data and recomputes the range right away.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import android.view.View;

import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse;

public class TrapperOverlayFragment extends RecruitOverlayFragment {

    private GetTrapperInfosResponse trapperInfos;

    public void setTrapperInfos(GetTrapperInfosResponse trapperInfos) {
        this.trapperInfos = trapperInfos;
        updateSliderRange();
    }

    @Override
    public void updateSliderRange() {
        if (amountSlider.getVisibility() == View.VISIBLE) {

            int max = TroopsModelHelper.calcMaxBuildableUnitAmount(costs, storage);
            max = Math.max(max, 1);

            // get max for actual free traps
            if (trapperInfos != null) {
                // Free capacity is max minus built minus queued, capped by the affordable amount.
                // With max 20, total 12, queue 3 and 8 affordable, the result is 5. Zero or less
                // marks the action as unavailable.
                int maxNumTraps = Math.min(trapperInfos.getMax() - trapperInfos.getTotal() - trapperInfos.getQueue(), max);

                allAvailable = maxNumTraps > 0;

                // Even with no free traps, the slider keeps a maximum of 1.
                max = Math.max(maxNumTraps, 1);
            }

            amountSlider.setMax(max);

            // A one-step range puts the slider at 0.
            if (max == 1) {
                amountSlider.setValue(0);
            }
        }

        // This runs even when the slider is hidden. It enables the action whenever the slider's
        // maximum is positive.
        setActionEnabled(amountSlider != null && amountSlider.getMax() > 0);
    }

}
