/*
 * Binds a ConstraintLayout-rooted confirmation popup to a cancel button, a checkbox, a message
 * text and an ok button, and returns that root through getRoot. bind finds the four children in
 * that order and throws, naming the first one missing.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupDistributeFireworksConfirmationBinding {
    private final ConstraintLayout root;

    public final Button cancelButton;

    public final CheckBox hideWarningCheckbox;

    public final TextView messageText;

    public final Button okButton;

    private PopupDistributeFireworksConfirmationBinding(ConstraintLayout root, Button cancelButton,
            CheckBox hideWarningCheckbox, TextView messageText, Button okButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.hideWarningCheckbox = hideWarningCheckbox;
        this.messageText = messageText;
        this.okButton = okButton;
    }

    public static PopupDistributeFireworksConfirmationBinding bind(View view) {
        int id;
        missingId: {
            // cancel_button is the same R.id constant that PopupDismissKingdomMemberBinding looks
            // up.
            id = R.id.cancel_button;
            Button cancelButton = ((Button) (ViewBindings.findChildViewById(view, id)));
            if (cancelButton == null) {
                break missingId;
            }
            // CheckBox is a subclass of the platform Button, but this cast still needs an actual
            // CheckBox; a plain Button under this ID throws ClassCastException.
            id = R.id.hide_warning_checkbox;
            CheckBox hideWarningCheckbox = ((CheckBox) (ViewBindings.findChildViewById(view, id)));
            if (hideWarningCheckbox == null) {
                break missingId;
            }
            id = R.id.message;
            TextView messageText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (messageText == null) {
                break missingId;
            }
            id = R.id.ok_button;
            Button okButton = ((Button) (ViewBindings.findChildViewById(view, id)));
            if (okButton == null) {
                break missingId;
            }
            // Reached only when all four lookups returned a view.
            return new PopupDistributeFireworksConfirmationBinding((ConstraintLayout) view,
                    cancelButton, hideWarningCheckbox, messageText, okButton);
        }
        // For example, with ok_button absent the first three lookups pass, the fourth breaks out,
        // and the exception names that ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ConstraintLayout given to bind, the same object for the life of the binding.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
