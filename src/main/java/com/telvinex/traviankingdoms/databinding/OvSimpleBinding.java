/*
 * Holds typed references to the views of the ov_simple layout. inflate creates the layout and
 * passes its root to bind, or a caller binds an already inflated root directly. bind finds twelve
 * child views by ID and builds an instance only when every one is present. If one is missing, it
 * throws a NullPointerException naming the first missing ID. The root must be a LinearLayout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class OvSimpleBinding {
    private final LinearLayout rootView;
    public final LinearLayout cellContent;
    public final LinearLayout cellDetailHeaderBox;
    public final Button cellHeroItemInfoBtn;
    public final LinearLayout cellOverlay;
    public final Space ovContentPlaceholder;
    /**
     * Declared as a plain View, so whatever widget carries the ov_divider ID is accepted without a
     * cast.
     */
    public final View ovDivider;
    public final TextView ovErrorMessageText;
    public final RequestButton ovOkBtn;
    public final TravianSlider ovSlider;
    public final TextView ovTitle;
    public final LinearLayout ovWarningContainer;
    public final TextView ovWarningTv;

    /**
     * Fields are filled by argument position. The four LinearLayouts after the root, the three
     * TextViews and the two-level layout of cell and ov views all depend on bind passing them in
     * this exact order.
     */
    private OvSimpleBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, Button button, LinearLayout linearLayout4, Space space, View view, TextView textView, RequestButton requestButton, TravianSlider travianSlider, TextView textView2, LinearLayout linearLayout5, TextView textView3) {
        this.rootView = linearLayout;
        this.cellContent = linearLayout2;
        this.cellDetailHeaderBox = linearLayout3;
        this.cellHeroItemInfoBtn = button;
        this.cellOverlay = linearLayout4;
        this.ovContentPlaceholder = space;
        this.ovDivider = view;
        this.ovErrorMessageText = textView;
        this.ovOkBtn = requestButton;
        this.ovSlider = travianSlider;
        this.ovTitle = textView2;
        this.ovWarningContainer = linearLayout5;
        this.ovWarningTv = textView3;
    }

    /**
     * IDs are checked in a fixed order, starting with cell_content and ending with ov_warning_tv,
     * and the search stops at the first null. For example, if both cell_content and ov_warning_tv
     * are missing, only cell_content is reported, because id is never set to the later ID.
     */
    public static OvSimpleBinding bind(View view) {
        int id = R.id.cell_content;
        LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.cell_detail_headerBox;
            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.cell_hero_item_infoBtn;
                Button button = (Button)ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    id = R.id.cell_overlay;
                    LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                        id = R.id.ov_contentPlaceholder;
                        Space space = (Space)ViewBindings.findChildViewById(view, id);
                        if (space != null) {
                            id = R.id.ov_divider;
                            // This lookup has no cast, so unlike the others it cannot throw
                            // ClassCastException.
                            View dividerView = ViewBindings.findChildViewById(view, id);
                            if (dividerView != null) {
                                id = R.id.ov_errorMessage_text;
                                TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R.id.ov_ok_btn;
                                    RequestButton requestButton = (RequestButton)ViewBindings.findChildViewById(view, id);
                                    if (requestButton != null) {
                                        id = R.id.ov_slider;
                                        TravianSlider travianSlider = (TravianSlider)ViewBindings.findChildViewById(view, id);
                                        if (travianSlider != null) {
                                            id = R.id.ov_title;
                                            TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.ov_warning_container;
                                                LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (linearLayout3 != null) {
                                                    id = R.id.ov_warning_tv;
                                                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                                    if (textView3 != null) {
                                                        // Casting the root to LinearLayout makes a root of
                                                        // another class fail here, after all twelve lookups
                                                        // have succeeded.
                                                        return new OvSimpleBinding((LinearLayout)view, contentLayout, linearLayout, button, linearLayout2, space, dividerView, textView, requestButton, travianSlider, textView2, linearLayout3, textView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a failed null check. id still holds the ID of the lookup that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without attaching, then adds the view to viewGroup only when attachToParent is
     * true, which requires viewGroup to be non-null. The view is then bound, so missing IDs
     * surface as an exception from this call.
     */
    public static OvSimpleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ov_simple, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return OvSimpleBinding.bind(view);
    }

    /**
     * Returns the root object that bind received.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
