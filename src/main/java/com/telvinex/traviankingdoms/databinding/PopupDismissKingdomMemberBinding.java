/*
 * Binds a ConstraintLayout-rooted dismissal popup to two buttons and two text views. bind looks up
 * cancel, description, dismiss and warning in that order. It returns a binding only if all four
 * exist and otherwise throws, naming the first missing ID.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupDismissKingdomMemberBinding {
    private final ConstraintLayout root;

    public final Button cancelButton;

    public final TextView descriptionText;

    public final Button dismissButton;

    public final TextView warningText;

    /**
     * cancelButton and dismissButton share the type Button, so passing them in swapped order would
     * compile; bind passes them in field order.
     */
    private PopupDismissKingdomMemberBinding(ConstraintLayout root, Button cancelButton,
            TextView descriptionText, Button dismissButton, TextView warningText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.descriptionText = descriptionText;
        this.dismissButton = dismissButton;
        this.warningText = warningText;
    }

    public static PopupDismissKingdomMemberBinding bind(View view) {
        int id;
        // A null from any lookup breaks to the throw with id still holding that ID. For example, a
        // layout without the warning view fails after three successful lookups and names the
        // warning entry.
        missingId: {
            id = R.id.cancel_button;
            Button cancelButton = ((Button) (ViewBindings.findChildViewById(view, id)));
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.description;
            TextView descriptionText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.dismiss_button;
            Button dismissButton = ((Button) (ViewBindings.findChildViewById(view, id)));
            if (dismissButton == null) {
                break missingId;
            }
            id = R.id.warning;
            TextView warningText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (warningText == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if view is not a ConstraintLayout.
            return new PopupDismissKingdomMemberBinding((ConstraintLayout) view, cancelButton,
                    descriptionText, dismissButton, warningText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
