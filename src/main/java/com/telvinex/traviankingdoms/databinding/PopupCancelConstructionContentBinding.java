/*
 * Collects the views of a cancel-construction popup: an info text, a RequestButton, a resource
 * container, a TravianInfoTable, and a warning container with its text. bind looks up each by its
 * cancelConstruction_ id under the LinearLayout root, in the order the constructor lists them. It
 * throws on the first view that is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class PopupCancelConstructionContentBinding {
    public final TextView infoTextView;
    public final RequestButton requestButton;
    public final LinearLayout resourceContainer;
    public final TravianInfoTable resourceTable;
    private final LinearLayout rootView;
    public final LinearLayout warningContainer;
    public final TextView warningTextview;

    private PopupCancelConstructionContentBinding(final LinearLayout rootView, final TextView infoTextView, final RequestButton requestButton, final LinearLayout resourceContainer, final TravianInfoTable resourceTable, final LinearLayout warningContainer, final TextView warningTextview) {
        this.rootView = rootView;
        this.infoTextView = infoTextView;
        this.requestButton = requestButton;
        this.resourceContainer = resourceContainer;
        this.resourceTable = resourceTable;
        this.warningContainer = warningContainer;
        this.warningTextview = warningTextview;
    }

    /**
     * Each of the six lookups is guarded by the one before it. For example, if the request button
     * is missing, missingId already holds cancelConstruction_requestButton when the final throw
     * runs, and the resource container, table and warning views are never searched.
     */
    public static PopupCancelConstructionContentBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.cancelConstruction_info_textView;
        final TextView textView = ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.cancelConstruction_requestButton;
            // findChildViewById takes its return type from the assignment. A view of an unrelated
            // class under this id therefore fails with ClassCastException, not the missing-view
            // exception.
            final RequestButton button = ViewBindings.findChildViewById(view, missingId);
            if (button != null) {
                missingId = R.id.cancelConstruction_resourceContainer;
                final LinearLayout linearLayout = ViewBindings.findChildViewById(view, missingId);
                if (linearLayout != null) {
                    missingId = R.id.cancelConstruction_resourceTable;
                    final TravianInfoTable infoTable = ViewBindings.findChildViewById(view, missingId);
                    if (infoTable != null) {
                        missingId = R.id.cancelConstruction_warningContainer;
                        final LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, missingId);
                        if (linearLayout2 != null) {
                            missingId = R.id.cancelConstruction_warningTextview;
                            final TextView textView2 = ViewBindings.findChildViewById(view, missingId);
                            if (textView2 != null) {
                                // The root is cast to LinearLayout; any other root class throws
                                // ClassCastException here, after all six children were already
                                // found.
                                return new PopupCancelConstructionContentBinding((LinearLayout) view, textView, button, linearLayout, infoTable, linearLayout2, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
