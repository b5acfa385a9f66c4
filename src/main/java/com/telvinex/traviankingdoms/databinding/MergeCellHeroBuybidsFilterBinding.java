/*
 * Collects fourteen radio buttons and a ToggleableRadioGroup from an already inflated layout into
 * one object of final references. bind is the only entry point. The caller inflates or includes
 * the layout and passes its root, which must be a LinearLayout. bind searches for each ID in a
 * fixed order and throws at the first missing one, naming it. When all fifteen are present, bind
 * builds the instance through the private constructor.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ToggleableRadioGroup;

/**
 * Fields are ordered by their names as strings, so filters 10 to 14 come between 1 and 2. The
 * constructor and bind use the same order. All fourteen buttons share the type RadioButton, so if
 * two arguments were swapped in one of these lists the compiler would not catch it.
 */
public final class MergeCellHeroBuybidsFilterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter1;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter10;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter11;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter12;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter13;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter14;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter2;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter3;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter4;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter5;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter6;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter7;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter8;

    @NonNull
    public final RadioButton cellHeroBuybidsFilter9;

    /**
     * Found by the same search as the buttons but last in order. It is reported missing only when
     * all fourteen buttons exist.
     */
    @NonNull
    public final ToggleableRadioGroup cellHeroBuybidsRg;

    /**
     * Private; bind is its only caller here and passes the fifteen references in parameter order.
     */
    private MergeCellHeroBuybidsFilterBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton cellHeroBuybidsFilter1,
            @NonNull RadioButton cellHeroBuybidsFilter10,
            @NonNull RadioButton cellHeroBuybidsFilter11,
            @NonNull RadioButton cellHeroBuybidsFilter12,
            @NonNull RadioButton cellHeroBuybidsFilter13,
            @NonNull RadioButton cellHeroBuybidsFilter14,
            @NonNull RadioButton cellHeroBuybidsFilter2,
            @NonNull RadioButton cellHeroBuybidsFilter3,
            @NonNull RadioButton cellHeroBuybidsFilter4,
            @NonNull RadioButton cellHeroBuybidsFilter5,
            @NonNull RadioButton cellHeroBuybidsFilter6,
            @NonNull RadioButton cellHeroBuybidsFilter7,
            @NonNull RadioButton cellHeroBuybidsFilter8,
            @NonNull RadioButton cellHeroBuybidsFilter9,
            @NonNull ToggleableRadioGroup cellHeroBuybidsRg) {
        this.rootView = rootView;
        this.cellHeroBuybidsFilter1 = cellHeroBuybidsFilter1;
        this.cellHeroBuybidsFilter10 = cellHeroBuybidsFilter10;
        this.cellHeroBuybidsFilter11 = cellHeroBuybidsFilter11;
        this.cellHeroBuybidsFilter12 = cellHeroBuybidsFilter12;
        this.cellHeroBuybidsFilter13 = cellHeroBuybidsFilter13;
        this.cellHeroBuybidsFilter14 = cellHeroBuybidsFilter14;
        this.cellHeroBuybidsFilter2 = cellHeroBuybidsFilter2;
        this.cellHeroBuybidsFilter3 = cellHeroBuybidsFilter3;
        this.cellHeroBuybidsFilter4 = cellHeroBuybidsFilter4;
        this.cellHeroBuybidsFilter5 = cellHeroBuybidsFilter5;
        this.cellHeroBuybidsFilter6 = cellHeroBuybidsFilter6;
        this.cellHeroBuybidsFilter7 = cellHeroBuybidsFilter7;
        this.cellHeroBuybidsFilter8 = cellHeroBuybidsFilter8;
        this.cellHeroBuybidsFilter9 = cellHeroBuybidsFilter9;
        this.cellHeroBuybidsRg = cellHeroBuybidsRg;
    }

    /**
     * Lookups follow the field order: filter_1, filter_10 to filter_14, then filter_2 to filter_9,
     * then the group. If filter_2 and filter_10 are both absent, filter_10 is checked first and is
     * the one named in the exception.
     */
    @NonNull
    public static MergeCellHeroBuybidsFilterBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The block is left only by return or by break. Code after it is reached only with id set
        // to the view that was not found.
        missingId: {
            id = R.id.cell_hero_buybids_filter_1;
            RadioButton cellHeroBuybidsFilter1 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter1 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_10;
            RadioButton cellHeroBuybidsFilter10 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter10 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_11;
            RadioButton cellHeroBuybidsFilter11 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter11 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_12;
            RadioButton cellHeroBuybidsFilter12 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter12 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_13;
            RadioButton cellHeroBuybidsFilter13 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter13 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_14;
            RadioButton cellHeroBuybidsFilter14 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter14 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_2;
            RadioButton cellHeroBuybidsFilter2 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter2 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_3;
            RadioButton cellHeroBuybidsFilter3 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter3 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_4;
            RadioButton cellHeroBuybidsFilter4 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter4 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_5;
            RadioButton cellHeroBuybidsFilter5 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter5 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_6;
            RadioButton cellHeroBuybidsFilter6 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter6 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_7;
            RadioButton cellHeroBuybidsFilter7 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter7 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_8;
            RadioButton cellHeroBuybidsFilter8 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter8 == null) {
                break missingId;
            }

            id = R.id.cell_hero_buybids_filter_9;
            RadioButton cellHeroBuybidsFilter9 = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsFilter9 == null) {
                break missingId;
            }

            // Because its declared type is ToggleableRadioGroup, a plain view carrying this ID
            // fails with ClassCastException at the assignment rather than being treated as
            // missing.
            id = R.id.cell_hero_buybids_rg;
            ToggleableRadioGroup cellHeroBuybidsRg = ViewBindings.findChildViewById(rootView, id);
            if (cellHeroBuybidsRg == null) {
                break missingId;
            }

            // The cast happens after every lookup. A root of another type fails with
            // ClassCastException only once all fifteen IDs have been found.
            return new MergeCellHeroBuybidsFilterBinding((LinearLayout) rootView,
                    cellHeroBuybidsFilter1, cellHeroBuybidsFilter10, cellHeroBuybidsFilter11,
                    cellHeroBuybidsFilter12, cellHeroBuybidsFilter13, cellHeroBuybidsFilter14,
                    cellHeroBuybidsFilter2, cellHeroBuybidsFilter3, cellHeroBuybidsFilter4,
                    cellHeroBuybidsFilter5, cellHeroBuybidsFilter6, cellHeroBuybidsFilter7,
                    cellHeroBuybidsFilter8, cellHeroBuybidsFilter9, cellHeroBuybidsRg);
        }
        // Converts the int ID to its resource name, for example
        // package:id/cell_hero_buybids_filter_10, so the message names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view aborts the whole bind; no object with some fields set is ever produced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
