/*
 * Holds the text and icon views of one village row and paints them. bindVillage resets the row to
 * black text with a hidden icon and shows the village name, or the position number when the name
 * is null. markAttackedVillages then turns the text red and shows an attack icon when any troop
 * movement targets the selected village as an attack, raid or siege. Because bindVillage clears
 * that marking, it has to run before markAttackedVillages for each row.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.gen.Village;

import java.util.List;

public class VillageSelectionViewHolder {

    private ImageView iconView;
    private TextView textView;

    public VillageSelectionViewHolder(View itemView) {

        // With a null itemView both views stay null, and the bind and mark methods cannot be used.
        if (itemView != null){
            LinearLayout vilCont = itemView.findViewById(R.id.travianspinner_villageContainer);
            textView = vilCont.findViewById(R.id.textView);
            textView.setTextColor(Color.BLACK);
            iconView = vilCont.findViewById(R.id.imageView);
        }
    }

    /**
     * Every element of data must be a Troops. If several movements match, the row is just painted
     * red again, and nothing here turns it back.
     */
    public void markAttackedVillages(List data, Village selected) {
        for (int i = 0; i < data.size(); i++) {
            Troops troops = (Troops) data.get(i);

            TroopsMovementInfo movementInfo = troops.getMovement();

            if (selected != null && movementInfo != null) {
                if (selected.getVillageId() == movementInfo.getVillageIdTarget()) {
                    if (movementInfo.getMovementType() == MovementType.ATTACK ||
                            movementInfo.getMovementType() == MovementType.RAID ||
                            movementInfo.getMovementType() == MovementType.SIEGE) {
                        textView.setTextColor(Color.RED);
                        iconView.setImageResource(R.drawable.ic_report_attack_failure);
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    public void bindVillage(Village vil, Integer position) {
        iconView.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.BLACK);
        // For example, an unnamed village at position 3 shows "3".
        textView.setText((vil.getName() == null) ? position.toString() : vil.getName());
    }
}
