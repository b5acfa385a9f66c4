/*
 * Binds a LinearLayout root to its one required child, a ContentBoxView with id
 * pu_kings_container, through a single lookup in bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class PopupContentEogwKingsBinding {
    public final ContentBoxView puKingsContainer;
    private final LinearLayout rootView;

    private PopupContentEogwKingsBinding(final LinearLayout rootView, final ContentBoxView puKingsContainer) {
        this.rootView = rootView;
        this.puKingsContainer = puKingsContainer;
    }

    public static PopupContentEogwKingsBinding bind(final View view) {
        // The lookup searches beneath the root. If no view with that id is found, the exception
        // below names pu_kings_container directly, since there is no other id to track.
        final ContentBoxView contentBoxView = ViewBindings.findChildViewById(view, R.id.pu_kings_container);
        if (contentBoxView != null) {
            return new PopupContentEogwKingsBinding((LinearLayout) view, contentBoxView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pu_kings_container)));
    }
}
