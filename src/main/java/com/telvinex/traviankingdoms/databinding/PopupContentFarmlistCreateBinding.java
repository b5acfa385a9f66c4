/*
 * Holds typed references to the views of a list-creation popup: a text input, a content box, a
 * save button, and a warning container with its text. The static bind method is the only way to
 * build an instance, because the constructor is private; it either returns a filled binding or
 * throws when any child is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class PopupContentFarmlistCreateBinding {
    /**
     * The view handed to bind, cast to LinearLayout and set once.
     */
    private final LinearLayout root;

    public final TravianTextInputLayout newListInput;

    public final ContentBoxView listLayout;

    public final RequestButton saveButton;

    public final LinearLayout warningContainer;

    public final TextView warningText;

    private PopupContentFarmlistCreateBinding(LinearLayout root, TravianTextInputLayout newListInput,
            ContentBoxView listLayout, RequestButton saveButton, LinearLayout warningContainer,
            TextView warningText) {
        this.root = root;
        this.newListInput = newListInput;
        this.listLayout = listLayout;
        this.saveButton = saveButton;
        this.warningContainer = warningContainer;
        this.warningText = warningText;
    }

    public static PopupContentFarmlistCreateBinding bind(View view) {
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. Because id is
        // reassigned just before every lookup, it still holds the ID of the first view not found
        // when control reaches the throw below.
        missingId: {
            id = R.id.pu_farmlist_newlist;
            TravianTextInputLayout newListInput = ((TravianTextInputLayout) (ViewBindings.findChildViewById(view, id)));
            if (newListInput == null) {
                break missingId;
            }
            id = R.id.pu_farmlist_newlist_layout;
            ContentBoxView listLayout = ((ContentBoxView) (ViewBindings.findChildViewById(view, id)));
            if (listLayout == null) {
                break missingId;
            }
            id = R.id.pu_save_btn;
            RequestButton saveButton = ((RequestButton) (ViewBindings.findChildViewById(view, id)));
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.pu_warning_container;
            LinearLayout warningContainer = ((LinearLayout) (ViewBindings.findChildViewById(view, id)));
            if (warningContainer == null) {
                break missingId;
            }
            id = R.id.pu_warning_tv;
            TextView warningText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (warningText == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the passed view is not a LinearLayout,
            // and the child casts above fail the same way when a found view has another type.
            return new PopupContentFarmlistCreateBinding((LinearLayout) view, newListInput,
                    listLayout, saveButton, warningContainer, warningText);
        }
        // getResourceName turns the numeric ID into a name of the form package:type/entry. For
        // example, a layout lacking pu_save_btn gets past the input and list lookups and fails
        // here naming that entry.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
