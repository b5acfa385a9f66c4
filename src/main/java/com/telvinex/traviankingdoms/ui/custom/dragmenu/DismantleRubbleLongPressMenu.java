/*
 * A long-press menu over rubble on the village playground. It shows the rubble's name, the
 * resources and time of dismantling it, and one dismantle button that opens the rubble card,
 * where the dismantling is started.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class DismantleRubbleLongPressMenu extends UpgradeLongPressMenu {

    public DismantleRubbleLongPressMenu(Context context) {
        super(context);
    }

    /**
     * Returns null when no parent is given; otherwise it attaches the new menu to the parent and
     * marks it DISMANTLE_RUBBLE.
     */
    public static DismantleRubbleLongPressMenu newDismantleRubbleDragMenu(FrameLayout parent) {
        if (parent != null) {
            DismantleRubbleLongPressMenu dragMenu = new DismantleRubbleLongPressMenu(parent.getContext());
            dragMenu.setContentDescription("dismantle rubble drag menu");
            parent.addView(dragMenu);
            dragMenu.setType(DISMANTLE_RUBBLE);
            return dragMenu;
        }
        else {
            return null;
        }
    }

    /**
     * Passing a null building only stores the nulls and leaves the displayed views unchanged.
     */
    @Override
    public void setData(Building building, Village village) {
        this.building = building;
        this.village = village;
        if (this.building != null) {
            removeButtons();
            topButton = new ImageView(getContext());
            topButton.setContentDescription("dismantle button");
            topButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            // The rubble card is opened through the handler, which opens it while the HUD is
            // enabled.
            addButton(topButton, v -> CardTypeHandler.openBuildingCard((AbstractTravianActivity) getContext(), this.building));

            titleTextView.setText(Loca.getBuildingName(this.building.getBuildingType()));
            maxLevelTextView.setVisibility(View.GONE);
            // The table shows the rubble's resources and dismantle time, which only rubble with a
            // dismantle time has.
            if (this.building.getRubbleDismantleTime() != null) {
                resourceTableView.showRubble(this.building, this.village);
                resourceTableView.setVisibility(View.VISIBLE);
            } else {
                resourceTableView.setVisibility(View.GONE);
            }
            invalidate();
        }
    }
}
