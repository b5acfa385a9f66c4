/*
 * Binds an invitation popup rooted in a LinearLayout to a message EditText, an
 * AutocompleteSearchView for players, and a submit Button. bind finds them in that order and
 * throws with the first missing ID; otherwise it returns a binding whose final fields hold those
 * views.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

public final class PopupContentInvitationBinding {
    private final LinearLayout root;

    public final EditText messageInput;

    public final AutocompleteSearchView playersSearch;

    public final Button submitButton;

    private PopupContentInvitationBinding(LinearLayout root, EditText messageInput,
            AutocompleteSearchView playersSearch, Button submitButton) {
        this.root = root;
        this.messageInput = messageInput;
        this.playersSearch = playersSearch;
        this.submitButton = submitButton;
    }

    public static PopupContentInvitationBinding bind(View view) {
        int id;
        // A break from this block lands on the throw with id naming the failed lookup. So a
        // missing search view is reported as pu_invitation_players_sv even though the message
        // input was found.
        missingId: {
            id = R.id.pu_invitation_message_et;
            EditText messageInput = ((EditText) (ViewBindings.findChildViewById(view, id)));
            if (messageInput == null) {
                break missingId;
            }
            id = R.id.pu_invitation_players_sv;
            AutocompleteSearchView playersSearch = ((AutocompleteSearchView) (ViewBindings.findChildViewById(view, id)));
            if (playersSearch == null) {
                break missingId;
            }
            id = R.id.pu_invitation_submit_btn;
            Button submitButton = ((Button) (ViewBindings.findChildViewById(view, id)));
            if (submitButton == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if view is some other type.
            return new PopupContentInvitationBinding((LinearLayout) view, messageInput,
                    playersSearch, submitButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
