/*
 * Gives access to the views of one residence expansion slot cell, looking each child up by id on
 * its first request and caching it in a field for later calls. setInfo switches the slot to its
 * info state: it sets the info text and its style, shows or hides the info icon, reveals the info
 * row and removes the unit icon row.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;

/**
 * Holds lazily resolved references to the views inside the provided view.
 */
public class ResidenceExpansionSlotViewHolder {
    private TextView indexView;
    private View infoView;
    private LinearLayout unitIconsLayout;
    private ImageView unitIconView1;
    private ImageView unitIconView2;
    private ImageView unitIconView3;
    private TextView infoTextView;
    private ImageView infoIconView;

    private final View view;

    public ResidenceExpansionSlotViewHolder(View view) {
        this.view = view;
    }

    public TextView getIndexView() {
        // A lookup that returns null is not cached, so the search repeats on every call until the
        // view is found; each getter below follows this pattern.
        if (indexView == null) {
            indexView = view.findViewById(R.id.ca_residence_expansions_slot_index);
        }
        return indexView;
    }

    public ImageView getInfoIconView() {
        if (infoIconView == null) {
            infoIconView = view.findViewById(R.id.ca_residence_expansions_slot_info_icon);
        }
        return infoIconView;
    }

    public TextView getInfoTextView() {
        if (infoTextView == null) {
            infoTextView = view.findViewById(R.id.ca_residence_expansions_slot_info_text);
        }
        return infoTextView;
    }

    public View getInfoView() {
        if (infoView == null) {
            infoView = view.findViewById(R.id.ca_residence_expansions_slot_info);
        }
        return infoView;
    }

    public ImageView getUnitIconView1() {
        if (unitIconView1 == null) {
            unitIconView1 = view.findViewById(R.id.ca_residence_expansions_slot_unit_icon_1);
        }
        return unitIconView1;
    }

    public ImageView getUnitIconView2() {
        if (unitIconView2 == null) {
            unitIconView2 = view.findViewById(R.id.ca_residence_expansions_slot_unit_icon_2);
        }
        return unitIconView2;
    }

    public ImageView getUnitIconView3() {
        if (unitIconView3 == null) {
            unitIconView3 = view.findViewById(R.id.ca_residence_expansions_slot_unit_icon_3);
        }
        return unitIconView3;
    }

    public LinearLayout getUnitIconsLayout() {
        if (unitIconsLayout == null) {
            unitIconsLayout = view.findViewById(R.id.ca_residence_expansions_slot_unit_icons);
        }
        return unitIconsLayout;
    }

    /**
     * textStyle must be a text appearance style resource; it is applied using the cell's own
     * context.
     */
    public void setInfo(String text, boolean isInfoIconVisible, int textStyle) {
        getInfoTextView().setText(text);
        getInfoTextView().setTextAppearance(view.getContext(), textStyle);
        // INVISIBLE hides the icon but keeps its layout space, while GONE below takes the unit
        // icon row out of the layout entirely.
        getInfoIconView().setVisibility(isInfoIconVisible ? View.VISIBLE : View.INVISIBLE);
        getInfoView().setVisibility(View.VISIBLE);
        getUnitIconsLayout().setVisibility(View.GONE);
    }
}
