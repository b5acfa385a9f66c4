/*
 * Wraps a single TravianInfoTable found under an already inflated LinearLayout root. bind searches
 * for cell_detail_resources_table and throws a NullPointerException naming it if it is absent.
 * Otherwise bind returns an instance whose getRoot gives back the cast root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public final class MergeCellInfoResourcesBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TravianInfoTable cellDetailResourcesTable;

    private MergeCellInfoResourcesBinding(@NonNull LinearLayout rootView,
            @NonNull TravianInfoTable cellDetailResourcesTable) {
        this.rootView = rootView;
        this.cellDetailResourcesTable = cellDetailResourcesTable;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With only one lookup, the missing-view error can only ever name cell_detail_resources_table.
     */
    @NonNull
    public static MergeCellInfoResourcesBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.cell_detail_resources_table;
            TravianInfoTable cellDetailResourcesTable = ViewBindings.findChildViewById(rootView, id);
            if (cellDetailResourcesTable == null) {
                break missingId;
            }

            return new MergeCellInfoResourcesBinding((LinearLayout) rootView,
                    cellDetailResourcesTable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
