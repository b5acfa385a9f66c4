/*
 * Binds a farm-list filter bar, a LinearLayout holding eight buttons, by inflating its layout or
 * binding an existing root. Both inflate overloads delegate to bind. bind resolves the buttons by
 * id from first to eighth and fails on the first one it cannot find. The buttons are kept as
 * separate fields, so code that treats them as a set has to list all eight itself.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncFarmlistFilterBinding {
    private final LinearLayout rootLayout;

    /**
     * Buttons are numbered to match their ids inc_farmlist_filter_1 through _8; the constructor
     * receives them in that same order.
     */
    public final Button filterButton1;

    public final Button filterButton2;

    public final Button filterButton3;

    public final Button filterButton4;

    public final Button filterButton5;

    public final Button filterButton6;

    public final Button filterButton7;

    public final Button filterButton8;

    private IncFarmlistFilterBinding(LinearLayout rootLayout, Button filterButton1,
            Button filterButton2, Button filterButton3, Button filterButton4, Button filterButton5,
            Button filterButton6, Button filterButton7, Button filterButton8) {
        this.rootLayout = rootLayout;
        this.filterButton1 = filterButton1;
        this.filterButton2 = filterButton2;
        this.filterButton3 = filterButton3;
        this.filterButton4 = filterButton4;
        this.filterButton5 = filterButton5;
        this.filterButton6 = filterButton6;
        this.filterButton7 = filterButton7;
        this.filterButton8 = filterButton8;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates without a parent, so the filter bar is detached and built without parent-supplied
     * layout params.
     */
    public static IncFarmlistFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on null
     * and throws.
     */
    public static IncFarmlistFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so its return value is the filter bar's own root rather
        // than parent. That keeps bind working on the right view.
        View root = inflater.inflate(R.layout.inc_farmlist_filter, parent, false);
        if (attachToParent) {
            // Added to the end of parent's children, after the layout params were already taken
            // from parent during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncFarmlistFilterBinding bind(View rootView) {
        int id;
        // The eight lookups run in a fixed order and stop at the first null. For example, with
        // buttons 1 to 4 present and 5 absent, id is inc_farmlist_filter_5 and buttons 6 to 8 are
        // never searched.
        missingId: {
            id = R.id.inc_farmlist_filter_1;
            Button filterButton1 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton1 == null) {
                break missingId;
            }

            id = R.id.inc_farmlist_filter_2;
            Button filterButton2 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton2 == null) {
                break missingId;
            }

            id = R.id.inc_farmlist_filter_3;
            Button filterButton3 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton3 == null) {
                break missingId;
            }

            id = R.id.inc_farmlist_filter_4;
            Button filterButton4 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton4 == null) {
                break missingId;
            }

            id = R.id.inc_farmlist_filter_5;
            Button filterButton5 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton5 == null) {
                break missingId;
            }

            id = R.id.inc_farmlist_filter_6;
            Button filterButton6 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton6 == null) {
                break missingId;
            }

            id = R.id.inc_farmlist_filter_7;
            Button filterButton7 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton7 == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all eight buttons were found.
            id = R.id.inc_farmlist_filter_8;
            Button filterButton8 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton8 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root
            // type shows up only when all eight buttons exist.
            return new IncFarmlistFilterBinding((LinearLayout) rootView, filterButton1, filterButton2,
                    filterButton3, filterButton4, filterButton5, filterButton6, filterButton7,
                    filterButton8);
        }
        // Reached only through a break; the message names the resource of the first filter button
        // that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
