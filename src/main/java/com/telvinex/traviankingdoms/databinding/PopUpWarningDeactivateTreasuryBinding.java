/*
 * Ties a warning popup's layout to typed fields. bind looks up a button, a linear container and a
 * text view beneath the given root. It hands them, with the root cast to LinearLayout, to the
 * private constructor. Lookups run in a fixed order, and the first missing view ends the search.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopUpWarningDeactivateTreasuryBinding {
    private final LinearLayout rootView;
    public final Button cancelTransformButton;
    public final LinearLayout warningContainer;
    public final TextView warningTextview;

    private PopUpWarningDeactivateTreasuryBinding(final LinearLayout rootView, final Button cancelTransformButton, final LinearLayout warningContainer, final TextView warningTextview) {
        this.rootView = rootView;
        this.cancelTransformButton = cancelTransformButton;
        this.warningContainer = warningContainer;
        this.warningTextview = warningTextview;
    }

    /**
     * Each lookup overwrites missingId before it runs, so the exception names exactly the first
     * absent view; once one fails, the later views are never searched.
     */
    public static PopUpWarningDeactivateTreasuryBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.treasury_cancelTransformButton;
        final Button button = ViewBindings.findChildViewById(view, missingId);
        if (button != null) {
            missingId = R.id.warning_container;
            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, missingId);
            if (linearLayout != null) {
                missingId = R.id.warning_textview;
                final TextView textView = ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    // The cast throws ClassCastException if the root is not a LinearLayout, even
                    // when all three children were found.
                    return new PopUpWarningDeactivateTreasuryBinding((LinearLayout) view, button, linearLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
