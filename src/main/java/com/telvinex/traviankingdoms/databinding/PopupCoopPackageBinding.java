/*
 * Binds a FrameLayout-rooted popup to a header frame, a ListView, two image views and a text view,
 * and also exposes the root itself as container. It can be built from an existing view through
 * bind. It can also be built through inflate, which inflates popup_coop_package, optionally adds
 * it to a parent, and then passes it to bind. getRoot returns the FrameLayout that bind received.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupCoopPackageBinding {
    private final FrameLayout root;

    public final FrameLayout bundlesHeader;

    public final ListView bundlesList;

    public final ImageView characterImage;

    public final ImageView highlightImage;

    /**
     * The same FrameLayout object as root, exposed publicly under a second name.
     */
    public final FrameLayout container;

    public final TextView speechBubbleContinueText;

    private PopupCoopPackageBinding(FrameLayout root, FrameLayout bundlesHeader,
            ListView bundlesList, ImageView characterImage, ImageView highlightImage,
            FrameLayout container, TextView speechBubbleContinueText) {
        this.root = root;
        this.bundlesHeader = bundlesHeader;
        this.bundlesList = bundlesList;
        this.characterImage = characterImage;
        this.highlightImage = highlightImage;
        this.container = container;
        this.speechBubbleContinueText = speechBubbleContinueText;
    }

    public static PopupCoopPackageBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.bundles_header;
            FrameLayout bundlesHeader = ((FrameLayout) (ViewBindings.findChildViewById(view, id)));
            if (bundlesHeader == null) {
                break missingId;
            }
            id = R.id.bundles_list;
            ListView bundlesList = ((ListView) (ViewBindings.findChildViewById(view, id)));
            if (bundlesList == null) {
                break missingId;
            }
            id = R.id.coop_character_iv;
            ImageView characterImage = ((ImageView) (ViewBindings.findChildViewById(view, id)));
            if (characterImage == null) {
                break missingId;
            }
            id = R.id.coop_highlight;
            ImageView highlightImage = ((ImageView) (ViewBindings.findChildViewById(view, id)));
            if (highlightImage == null) {
                break missingId;
            }
            // The root cast happens before the last lookup, so a view that is not a FrameLayout
            // throws ClassCastException here even when the speech bubble text is also missing.
            FrameLayout container = (FrameLayout) view;
            id = R.id.speechBubbleContinueView;
            TextView speechBubbleContinueText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (speechBubbleContinueText == null) {
                break missingId;
            }
            return new PopupCoopPackageBinding(container, bundlesHeader, bundlesList,
                    characterImage, highlightImage, container, speechBubbleContinueText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PopupCoopPackageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind expects. When attachToParent is true, parent must be non-null for addView
        // to succeed.
        View root = inflater.inflate(R.layout.popup_coop_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind can still throw for a missing child, and by then the view has already been added to
        // the parent when attachToParent was true.
        return bind(root);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
