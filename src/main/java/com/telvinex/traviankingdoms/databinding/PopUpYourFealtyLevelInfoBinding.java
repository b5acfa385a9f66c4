/*
 * Wraps a layout whose root is a ConstraintContentBoxView and whose only required child is the
 * description text view, which bind finds with a single lookup.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

public final class PopUpYourFealtyLevelInfoBinding {
    private final ConstraintContentBoxView rootView;
    public final TextView description;

    private PopUpYourFealtyLevelInfoBinding(final ConstraintContentBoxView rootView, final TextView description) {
        this.rootView = rootView;
        this.description = description;
    }

    public static PopUpYourFealtyLevelInfoBinding bind(final View view) {
        final TextView textView = ViewBindings.findChildViewById(view, R.id.description);
        if (textView != null) {
            return new PopUpYourFealtyLevelInfoBinding((ConstraintContentBoxView) view, textView);
        }
        // With just one lookup, the id is named directly instead of being tracked in a variable;
        // the message carries the full resource name, in the form package:id/description.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.description)));
    }
}
