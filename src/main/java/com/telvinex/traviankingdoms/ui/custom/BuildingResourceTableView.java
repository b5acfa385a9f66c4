/*
 * Fills a horizontal row of four resource amounts, a supply figure and a duration, either for
 * clearing a building's rubble or for its next upgrade. Both show methods overwrite the same
 * cached views, so the last call decides what is shown. A null building leaves the previous
 * content untouched.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.databinding.WgRessourcetableBinding;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;
import com.telvinex.traviankingdoms.util.ui.RubbleDisplayUtil;

public class BuildingResourceTableView extends LinearLayout {

    private TextView resourceText1;
    private TextView resourceText2;
    private TextView resourceText3;
    private TextView resourceText4;
    private TextView supplyText;
    private TextView timeText;

    public BuildingResourceTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with attachToRoot true adds the layout as children of this view. The six
        // fields below are cached once here and reused by both show methods.
        WgRessourcetableBinding wgRessourcetableBinding = WgRessourcetableBinding.inflate(LayoutInflater.from(getContext()), this, true);
        resourceText1 = wgRessourcetableBinding.textWood;
        resourceText2 = wgRessourcetableBinding.textClay;
        resourceText3 = wgRessourcetableBinding.textIron;
        resourceText4 = wgRessourcetableBinding.textCrop;
        supplyText = wgRessourcetableBinding.textPopulation;
        timeText = wgRessourcetableBinding.textTime;
    }

    public void showRubble(Building from, Village village){
        if (from != null) {
            // INVISIBLE rather than GONE keeps the supply column's space, so the row's layout does
            // not shift when switching to rubble.
            supplyText.setVisibility(INVISIBLE);
            // The dismantle time is read in server-time seconds and formatted as hours, minutes
            // and seconds.
            if (timeText != null) timeText.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(from.getRubbleDismantleTime().getServerTimeUTCSeconds()));
            RubbleDisplayUtil.displayResourcesWithExceedsStorageCheck(getContext(), from.getRubble(), village, resourceText1, resourceText2, resourceText3, resourceText4, null, 0);
        }
    }

    public void showUpgradeCosts(Building from, Village village) {
        if (from != null) {
            // Supply usage is shown as an increase, e.g. a usage of 3 becomes "+3". VISIBLE is set
            // again because showRubble may have hidden it.
            supplyText.setText("+" + from.getUpgradeSupplyUsage());
            supplyText.setVisibility(VISIBLE);
            timeText.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(from.getUpgradeTime()));
            Resources costs = from.getUpgradeCosts();
            ResourceDisplayUtil.displayResourcesWithAvailabilityCheck(getContext(), costs, village, resourceText1, resourceText2, resourceText3, resourceText4, null, 0);
        }
    }
}
