/*
 * Holds the two RequestButton views of the ov_two_buttons layout along with its LinearLayout root,
 * which bind finds by ID and inflate creates before binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class OvTwoButtonsBinding {
    private final LinearLayout rootView;
    public final RequestButton buttonBottom;
    public final RequestButton buttonTop;

    /**
     * The first RequestButton argument becomes buttonBottom and the second becomes buttonTop,
     * matching bind's lookup order. Because both have the same type, swapping them would still
     * compile.
     */
    private OvTwoButtonsBinding(LinearLayout linearLayout, RequestButton requestButton, RequestButton requestButton2) {
        this.rootView = linearLayout;
        this.buttonBottom = requestButton;
        this.buttonTop = requestButton2;
    }

    public static OvTwoButtonsBinding bind(View view) {
        int id = R.id.button_bottom;
        RequestButton requestButton = (RequestButton)ViewBindings.findChildViewById(view, id);
        if (requestButton != null) {
            id = R.id.button_top;
            RequestButton requestButton2 = (RequestButton)ViewBindings.findChildViewById(view, id);
            if (requestButton2 != null) {
                return new OvTwoButtonsBinding((LinearLayout)view, requestButton, requestButton2);
            }
        }
        // If both buttons are absent, button_bottom is the one reported, since it is checked
        // first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Attaches to viewGroup only when attachToParent is true, which needs a non-null viewGroup.
     * The view is bound either way.
     */
    public static OvTwoButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ov_two_buttons, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return OvTwoButtonsBinding.bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
