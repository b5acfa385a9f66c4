/*
 * Holds the three text views of an item_row_demolish row and fills them from a Building. A
 * building with no type shows as a centred selection prompt, with location and level hidden.
 * Otherwise it shows the location number, the localised type name and the level. bind does nothing
 * if any of the three views is missing from the layout.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class DemolishBuildingViewHolder {

    private View rootView;
    private TextView locationText;
    private TextView typeText;
    private TextView levelText;

    public DemolishBuildingViewHolder(View view) {
        rootView = view;

        locationText = ButterKnife.findById(rootView, R.id.item_row_demolish_location);
        typeText = ButterKnife.findById(rootView, R.id.item_row_demolish_type);
        levelText = ButterKnife.findById(rootView, R.id.item_row_demolish_level);
    }

    public void bind(Building building) {
        if( typeText == null || locationText == null || levelText == null ) {
            return;
        }

        if( building.getBuildingType() == null ) {
            locationText.setText("");
            locationText.setVisibility(View.GONE);
            typeText.setText(Loca.getString(R.string.spinner_please_selet_building));
            typeText.setGravity(Gravity.CENTER);

            levelText.setText("");
            levelText.setVisibility(View.GONE);
        }
        else {
            // E.g. location 5 is shown as "5.".
            locationText.setText(building.getLocationId() + ".");
            locationText.setVisibility(View.VISIBLE);
            typeText.setText(Loca.getStringWithPostfix("Building", building.getBuildingType().getType()));
            typeText.setGravity(2);
            // E.g. level 3 reads as the localised level label, a space, then "3".
            levelText.setText(Loca.getString(R.string.building_attribute_level) + " " + building.getLvl());
            levelText.setVisibility(View.VISIBLE);
        }
    }
}
