/*
 * Binds one expansion slot row, a LinearLayout, to its index text, its info group (icon and text)
 * and a group of three unit icons. bind resolves all eight children by id in a fixed order. It
 * stops at the first child that is absent and throws, naming that child's resource. The binding
 * holds only these references and adds no behaviour of its own.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncExpansionSlotBinding {
    private final LinearLayout rootLayout;

    /**
     * Each field is non-null once a binding exists, because bind returns only after all eight
     * lookups succeed.
     */
    public final TextView slotIndex;

    /**
     * Container for slotInfoIcon and slotInfoText; the lookup does not check that those two are
     * actually its children, only that they exist beneath the root.
     */
    public final LinearLayout slotInfo;

    public final ImageView slotInfoIcon;

    public final TextView slotInfoText;

    public final ImageView slotUnitIcon1;

    public final ImageView slotUnitIcon2;

    public final ImageView slotUnitIcon3;

    /**
     * Container of the three unit icons; each icon and this group are looked up independently by
     * their own ids.
     */
    public final LinearLayout slotUnitIcons;

    private IncExpansionSlotBinding(LinearLayout rootLayout, TextView slotIndex,
            LinearLayout slotInfo, ImageView slotInfoIcon, TextView slotInfoText,
            ImageView slotUnitIcon1, ImageView slotUnitIcon2, ImageView slotUnitIcon3,
            LinearLayout slotUnitIcons) {
        this.rootLayout = rootLayout;
        this.slotIndex = slotIndex;
        this.slotInfo = slotInfo;
        this.slotInfoIcon = slotInfoIcon;
        this.slotInfoText = slotInfoText;
        this.slotUnitIcon1 = slotUnitIcon1;
        this.slotUnitIcon2 = slotUnitIcon2;
        this.slotUnitIcon3 = slotUnitIcon3;
        this.slotUnitIcons = slotUnitIcons;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static IncExpansionSlotBinding bind(View rootView) {
        int id;
        // Lookups run in the order the constructor takes its arguments. The first null breaks out
        // with id naming it; for example, a missing third unit icon leaves id as
        // ca_residence_expansions_slot_unit_icon_3, and slot_unit_icons is never searched.
        missingId: {
            id = R.id.ca_residence_expansions_slot_index;
            TextView slotIndex = ViewBindings.findChildViewById(rootView, id);
            if (slotIndex == null) {
                break missingId;
            }

            id = R.id.ca_residence_expansions_slot_info;
            LinearLayout slotInfo = ViewBindings.findChildViewById(rootView, id);
            if (slotInfo == null) {
                break missingId;
            }

            id = R.id.ca_residence_expansions_slot_info_icon;
            ImageView slotInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (slotInfoIcon == null) {
                break missingId;
            }

            id = R.id.ca_residence_expansions_slot_info_text;
            TextView slotInfoText = ViewBindings.findChildViewById(rootView, id);
            if (slotInfoText == null) {
                break missingId;
            }

            id = R.id.ca_residence_expansions_slot_unit_icon_1;
            ImageView slotUnitIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (slotUnitIcon1 == null) {
                break missingId;
            }

            id = R.id.ca_residence_expansions_slot_unit_icon_2;
            ImageView slotUnitIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (slotUnitIcon2 == null) {
                break missingId;
            }

            id = R.id.ca_residence_expansions_slot_unit_icon_3;
            ImageView slotUnitIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (slotUnitIcon3 == null) {
                break missingId;
            }

            // The group is searched last even though it holds the icons above, so a missing group
            // is reported only after all three icons were found.
            id = R.id.ca_residence_expansions_slot_unit_icons;
            LinearLayout slotUnitIcons = ViewBindings.findChildViewById(rootView, id);
            if (slotUnitIcons == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast comes after all lookups, so a wrong root
            // type shows up only when every child exists.
            return new IncExpansionSlotBinding((LinearLayout) rootView, slotIndex, slotInfo,
                    slotInfoIcon, slotInfoText, slotUnitIcon1, slotUnitIcon2, slotUnitIcon3,
                    slotUnitIcons);
        }
        // Reached only through a break; getResourceName turns the stored id into a readable name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
