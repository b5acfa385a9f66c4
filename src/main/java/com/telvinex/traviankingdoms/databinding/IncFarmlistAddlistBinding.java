/*
 * Binds the farm-list row that holds an add-list button and a label. It can inflate its own
 * layout, optionally attaching the result to a parent, or bind a root that is already inflated.
 * Both routes end in bind, which requires both children and throws naming the first one it cannot
 * find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncFarmlistAddlistBinding {
    private final LinearLayout rootLayout;

    public final ImageButton addListButton;

    public final TextView labelTextView;

    private IncFarmlistAddlistBinding(LinearLayout rootLayout, ImageButton addListButton,
            TextView labelTextView) {
        this.rootLayout = rootLayout;
        this.addListButton = addListButton;
        this.labelTextView = labelTextView;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent-supplied layout
     * params.
     */
    public static IncFarmlistAddlistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static IncFarmlistAddlistBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false and attaches by hand, so inflate returns the layout's own root
        // rather than the parent, and bind gets the view it expects.
        View root = inflater.inflate(R.layout.inc_farmlist_addlist, parent, false);
        // Attaching after inflation lets parent supply layout params during inflation even when
        // the view is not yet added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks for the button first, then the label; if the button is missing, the exception names
     * farmlist_addlist_btn, even when the label is missing too.
     */
    public static IncFarmlistAddlistBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.farmlist_addlist_btn;
            ImageButton addListButton = ViewBindings.findChildViewById(rootView, id);
            if (addListButton == null) {
                break missingId;
            }

            id = R.id.farmlist_label_textView;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed; a different root
            // type throws ClassCastException here.
            return new IncFarmlistAddlistBinding((LinearLayout) rootView, addListButton, labelTextView);
        }
        // Only a break reaches this line, so id is always the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
