/*
 * Binds a ConstraintLayout root to its button and popup text view. bind checks the button first,
 * then the text view, and throws naming whichever was first not found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupBasicTextAndButtonBinding {
    public final Button button;
    public final TextView popupTextView;
    private final ConstraintLayout rootView;

    private PopupBasicTextAndButtonBinding(final ConstraintLayout rootView, final Button button, final TextView popupTextView) {
        this.rootView = rootView;
        this.button = button;
        this.popupTextView = popupTextView;
    }

    /**
     * missingId starts at R.id.button, so a failed first lookup yields a message ending in
     * id/button. It is reassigned only after that lookup succeeds.
     */
    public static PopupBasicTextAndButtonBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.button;
        final Button button2 = ViewBindings.findChildViewById(view, missingId);
        if (button2 != null) {
            missingId = R.id.popup_textView;
            final TextView textView = ViewBindings.findChildViewById(view, missingId);
            if (textView != null) {
                return new PopupBasicTextAndButtonBinding((ConstraintLayout) view, button2, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
