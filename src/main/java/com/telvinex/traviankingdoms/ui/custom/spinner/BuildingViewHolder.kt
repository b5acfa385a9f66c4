/*
 * Writes a Building's name and level into two text views that are found once when the holder is
 * made, so bind can then run once for each building shown.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner

import android.view.View
import android.widget.TextView

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.util.localization.Loca

class BuildingViewHolder(view: View) {
    private val nameView : TextView? = view.findViewById(R.id.building_name)
    private val levelView : TextView? = view.findViewById(R.id.building_level)

    fun bind(building : Building) {
        // A null buildingType changes nothing. Type 0 shows the not-built status and makes the
        // level view invisible, which keeps its layout space.
        building.buildingType?.let { buildingType ->
            if(buildingType.type == 0) {
                nameView?.text = Loca.getString(R.string.StatusText_BuildingNotBuilt)
                levelView?.visibility = View.INVISIBLE
            } else {
                nameView?.text = Loca.getStringWithPostfix("Building", buildingType.type)
                // For lvl 3, the text is the localized level label followed by " 3".
                levelView?.text = Loca.getString(R.string.Tooltip_Attributes_Level) + " " +  building.lvl
                levelView?.visibility = View.VISIBLE
            }
        }
    }
}
