/*
 * Wraps a popup whose root is a ContentBoxView and exposes its one required description text view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class PopupContentHeroItemInfoBinding {
    private final ContentBoxView root;

    public final TextView descriptionText;

    private PopupContentHeroItemInfoBinding(ContentBoxView root, TextView descriptionText) {
        this.root = root;
        this.descriptionText = descriptionText;
    }

    public static PopupContentHeroItemInfoBinding bind(View view) {
        // With a single required child no labeled block is needed: a null lookup falls through to
        // the throw naming this ID. A root that is not a ContentBoxView fails instead with
        // ClassCastException.
        int id = R.id.pu_heroItem_info_description;
        TextView descriptionText = ((TextView) (ViewBindings.findChildViewById(view, id)));
        if (descriptionText != null) {
            return new PopupContentHeroItemInfoBinding((ContentBoxView) view, descriptionText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
