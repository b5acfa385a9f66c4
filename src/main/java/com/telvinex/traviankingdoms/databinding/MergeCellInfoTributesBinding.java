/*
 * Binds four app-specific views of an already inflated LinearLayout: a key-value view, a content
 * box, a request button and an info table. bind looks them up by ID in the order capacity, cbv,
 * collect, table, and throws at the first one missing, naming it. Otherwise bind builds the
 * instance, and getRoot then returns that same root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellInfoTributesBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KeyValueView cellDetailTributeCapacity;

    @NonNull
    public final ContentBoxView cellDetailTributeCbv;

    @NonNull
    public final RequestButton cellDetailTributeCollect;

    @NonNull
    public final TravianInfoTable cellDetailTributeTable;

    private MergeCellInfoTributesBinding(@NonNull LinearLayout rootView,
            @NonNull KeyValueView cellDetailTributeCapacity,
            @NonNull ContentBoxView cellDetailTributeCbv,
            @NonNull RequestButton cellDetailTributeCollect,
            @NonNull TravianInfoTable cellDetailTributeTable) {
        this.rootView = rootView;
        this.cellDetailTributeCapacity = cellDetailTributeCapacity;
        this.cellDetailTributeCbv = cellDetailTributeCbv;
        this.cellDetailTributeCollect = cellDetailTributeCollect;
        this.cellDetailTributeTable = cellDetailTributeTable;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each local's declared type fixes what the generic lookup is cast to. If
     * cell_detail_tribute_collect exists but is not a RequestButton, the assignment throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static MergeCellInfoTributesBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.cell_detail_tribute_capacity;
            KeyValueView cellDetailTributeCapacity = ViewBindings.findChildViewById(rootView, id);
            if (cellDetailTributeCapacity == null) {
                break missingId;
            }

            id = R.id.cell_detail_tribute_cbv;
            ContentBoxView cellDetailTributeCbv = ViewBindings.findChildViewById(rootView, id);
            if (cellDetailTributeCbv == null) {
                break missingId;
            }

            id = R.id.cell_detail_tribute_collect;
            RequestButton cellDetailTributeCollect = ViewBindings.findChildViewById(rootView, id);
            if (cellDetailTributeCollect == null) {
                break missingId;
            }

            id = R.id.cell_detail_tribute_table;
            TravianInfoTable cellDetailTributeTable = ViewBindings.findChildViewById(rootView, id);
            if (cellDetailTributeTable == null) {
                break missingId;
            }

            // The root is cast only after all four views are found, so the wrong root type
            // surfaces as ClassCastException.
            return new MergeCellInfoTributesBinding((LinearLayout) rootView,
                    cellDetailTributeCapacity, cellDetailTributeCbv, cellDetailTributeCollect,
                    cellDetailTributeTable);
        }
        // The resource name of the first missing ID, for example
        // package:id/cell_detail_tribute_cbv, is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
