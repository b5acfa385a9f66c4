/*
 * Binds a ConstraintLayout schedule cell for trade routes to its three recurrence child views.
 * bind looks them up in order and builds the binding only when all three are present. Otherwise it
 * throws, naming the first absent id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncCellTradeRoutesScheduleCellBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Typed as plain View because the lookup asks for no narrower type; callers can only rely on
     * View methods.
     */
    public final View recurrence1;

    public final View recurrence2;

    public final View recurrence3;

    private IncCellTradeRoutesScheduleCellBinding(ConstraintLayout rootLayout, View recurrence1,
            View recurrence2, View recurrence3) {
        this.rootLayout = rootLayout;
        this.recurrence1 = recurrence1;
        this.recurrence2 = recurrence2;
        this.recurrence3 = recurrence3;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static IncCellTradeRoutesScheduleCellBinding bind(View rootView) {
        int id;
        // id tracks the current lookup, so after a break it names the failed one. For example, if
        // recurrence_1 exists but recurrence_2 does not, id is recurrence_2.
        missingId: {
            id = R.id.recurrence_1;
            View recurrence1 = ViewBindings.findChildViewById(rootView, id);
            if (recurrence1 == null) {
                break missingId;
            }

            id = R.id.recurrence_2;
            View recurrence2 = ViewBindings.findChildViewById(rootView, id);
            if (recurrence2 == null) {
                break missingId;
            }

            id = R.id.recurrence_3;
            View recurrence3 = ViewBindings.findChildViewById(rootView, id);
            if (recurrence3 == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a root that is not a
            // ConstraintLayout throws ClassCastException only when all three children exist.
            return new IncCellTradeRoutesScheduleCellBinding((ConstraintLayout) rootView,
                    recurrence1, recurrence2, recurrence3);
        }
        // Reached only through a break; the message carries the full resource name of the first
        // missing recurrence view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
