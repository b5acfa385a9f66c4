/*
 * Binds a yes/no confirmation layout. bind finds the description text, then the no button, then
 * the yes button under a ConstraintLayout root, and builds the binding only when all three exist.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupCancelPendingInvitationBinding {
    public final TextView description;
    public final Button noButton;
    private final ConstraintLayout rootView;
    public final Button yesButton;

    private PopupCancelPendingInvitationBinding(final ConstraintLayout rootView, final TextView description, final Button noButton, final Button yesButton) {
        this.rootView = rootView;
        this.description = description;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    /**
     * missingId tracks the lookup in progress. For example, with description and no_button present
     * but yes_button absent, the thrown message ends in id/yes_button.
     */
    public static PopupCancelPendingInvitationBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.description;
        final TextView textView = ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.no_button;
            final Button button = ViewBindings.findChildViewById(view, missingId);
            if (button != null) {
                missingId = R.id.yes_button;
                final Button button2 = ViewBindings.findChildViewById(view, missingId);
                if (button2 != null) {
                    // Parameter order is description, no button, yes button, matching the lookups;
                    // swapping button and button2 would compile and silently exchange the two
                    // public fields.
                    return new PopupCancelPendingInvitationBinding((ConstraintLayout) view, textView, button, button2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
