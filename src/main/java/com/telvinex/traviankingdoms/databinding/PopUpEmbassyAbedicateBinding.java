/*
 * Holds typed references to the abdicate button, divider, message and warning of an embassy popup
 * rooted at a ConstraintLayout. The caller inflates the layout and passes its root to bind. bind
 * finds the four child views by ID and throws a NullPointerException naming the first missing one.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopUpEmbassyAbedicateBinding {
    private final ConstraintLayout rootView;
    public final Button abdicateKingdomButton;
    /**
     * A plain View, so any widget class under the divider ID is accepted without a cast.
     */
    public final View divider;
    public final TextView message;
    public final TextView warning;

    private PopUpEmbassyAbedicateBinding(ConstraintLayout constraintLayout, Button button, View view, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.abdicateKingdomButton = button;
        this.divider = view;
        this.message = textView;
        this.warning = textView2;
    }

    /**
     * Checks abdicate_kingdom_button, divider, message and warning in that order. If several are
     * missing, the earliest one is named.
     */
    public static PopUpEmbassyAbedicateBinding bind(View view) {
        int id = R.id.abdicate_kingdom_button;
        Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView != null) {
                id = R.id.message;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.warning;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // The root is cast to ConstraintLayout, so a different root class fails
                        // here with ClassCastException.
                        return new PopUpEmbassyAbedicateBinding((ConstraintLayout)view, button, dividerView, textView, textView2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
