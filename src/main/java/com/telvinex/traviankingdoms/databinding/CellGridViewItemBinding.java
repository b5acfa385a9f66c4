/*
 * Wraps an already-inflated grid cell layout and hands out typed references to its nine child
 * views, so callers read them as fields instead of searching by id. The only entry point is bind,
 * which looks up each child under the given root in a fixed order. It either builds the holder or
 * throws, naming the first child it could not find. The references are final, so one instance
 * stays tied to the view tree it was bound to.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.imageview.ProgressImageView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class CellGridViewItemBinding {
    /**
     * Kept private and set to the same view passed to bind, cast to ConstraintLayout; no accessor
     * for it is declared in this class.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout gridItemContainer;

    public final ImageView lockIcon;

    public final ProgressImageView unitColorImage;

    public final CountdownTextView unitCountdown;

    public final TextView unitsInProductionText;

    public final TextView woundedUnitsText;

    public final Group woundedUnitsGroup;

    public final View woundedUnitsTail;

    public final View woundedUnitsTip;

    private CellGridViewItemBinding(ConstraintLayout rootView,
            ConstraintLayout gridItemContainer, ImageView lockIcon,
            ProgressImageView unitColorImage, CountdownTextView unitCountdown,
            TextView unitsInProductionText, TextView woundedUnitsText,
            Group woundedUnitsGroup, View woundedUnitsTail,
            View woundedUnitsTip) {
        this.rootView = rootView;
        this.gridItemContainer = gridItemContainer;
        this.lockIcon = lockIcon;
        this.unitColorImage = unitColorImage;
        this.unitCountdown = unitCountdown;
        this.unitsInProductionText = unitsInProductionText;
        this.woundedUnitsText = woundedUnitsText;
        this.woundedUnitsGroup = woundedUnitsGroup;
        this.woundedUnitsTail = woundedUnitsTail;
        this.woundedUnitsTip = woundedUnitsTip;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout whose descendants carry every id below;
     * otherwise the cast throws ClassCastException or the method throws NullPointerException. No
     * view is created here, so inflating the layout is up to the caller.
     */
    public static CellGridViewItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Every id is assigned before its lookup, so on a break the variable still holds the id
        // that failed. For example, if both iv_lock and tv_wounded_units are absent, the lookups
        // stop at iv_lock and only that id is reported.
        missingId: {
            id = R.id.gridItemContainer;
            ConstraintLayout gridItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (gridItemContainer == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.iv_unit_color;
            ProgressImageView unitColorImage = ViewBindings.findChildViewById(rootView, id);
            if (unitColorImage == null) {
                break missingId;
            }

            id = R.id.tv_unit_countdown;
            CountdownTextView unitCountdown = ViewBindings.findChildViewById(rootView, id);
            if (unitCountdown == null) {
                break missingId;
            }

            id = R.id.tv_units_in_production;
            TextView unitsInProductionText = ViewBindings.findChildViewById(rootView, id);
            if (unitsInProductionText == null) {
                break missingId;
            }

            id = R.id.tv_wounded_units;
            TextView woundedUnitsText = ViewBindings.findChildViewById(rootView, id);
            if (woundedUnitsText == null) {
                break missingId;
            }

            id = R.id.wounded_units_group;
            Group woundedUnitsGroup = ViewBindings.findChildViewById(rootView, id);
            if (woundedUnitsGroup == null) {
                break missingId;
            }

            id = R.id.wounded_units_tail;
            View woundedUnitsTail = ViewBindings.findChildViewById(rootView, id);
            if (woundedUnitsTail == null) {
                break missingId;
            }

            id = R.id.wounded_units_tip;
            View woundedUnitsTip = ViewBindings.findChildViewById(rootView, id);
            if (woundedUnitsTip == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups succeed, so a wrong root type with
            // every child present fails here with ClassCastException rather than with the
            // missing-view error.
            return new CellGridViewItemBinding((ConstraintLayout) rootView, gridItemContainer,
                    lockIcon, unitColorImage, unitCountdown, unitsInProductionText, woundedUnitsText,
                    woundedUnitsGroup, woundedUnitsTail, woundedUnitsTip);
        }
        // Turns the numeric id into its resource name so the exception message shows a readable
        // name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
