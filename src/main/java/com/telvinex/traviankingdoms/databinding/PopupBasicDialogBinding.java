/*
 * Holds typed references to a dialog layout with negative and positive buttons, an icon, header
 * and message sections, a divider, title and message text, and a warning area. inflate builds the
 * layout from R.layout.popup_basic_dialog, optionally adds it to a parent, and passes it to bind.
 * bind resolves ten child views in a fixed order and fails on the first one that is absent.
 * getRoot returns the LinearLayout that bind was given.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupBasicDialogBinding {
    public final Button buttonNegative;
    public final Button buttonPositive;
    public final ImageView imgIcon;
    public final LinearLayout llHeader;
    public final LinearLayout llMessage;
    /**
     * Typed as plain View because only its presence is checked, so a view of any class with that
     * id satisfies bind.
     */
    public final View ovDivider;
    private final LinearLayout rootView;
    public final TextView textViewMessage;
    public final TextView textViewTitle;
    public final LinearLayout warningContainer;
    public final TextView warningTv;

    private PopupBasicDialogBinding(final LinearLayout rootView, final Button buttonNegative, final Button buttonPositive, final ImageView imgIcon, final LinearLayout llHeader, final LinearLayout llMessage, final View ovDivider, final TextView textViewMessage, final TextView textViewTitle, final LinearLayout warningContainer, final TextView warningTv) {
        this.rootView = rootView;
        this.buttonNegative = buttonNegative;
        this.buttonPositive = buttonPositive;
        this.imgIcon = imgIcon;
        this.llHeader = llHeader;
        this.llMessage = llMessage;
        this.ovDivider = ovDivider;
        this.textViewMessage = textViewMessage;
        this.textViewTitle = textViewTitle;
        this.warningContainer = warningContainer;
        this.warningTv = warningTv;
    }

    /**
     * The checks run buttonNegative, buttonPositive, imgIcon, llHeader, llMessage, ov_divider,
     * textViewMessage, textViewTitle, warning_container, warning_tv. If, say, both llHeader and
     * warning_tv are absent, the message names only llHeader, because the search stops there.
     */
    public static PopupBasicDialogBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.buttonNegative;
        final Button button = ViewBindings.findChildViewById(view, missingId);
        if (button != null) {
            missingId = R.id.buttonPositive;
            final Button button2 = ViewBindings.findChildViewById(view, missingId);
            if (button2 != null) {
                missingId = R.id.imgIcon;
                final ImageView imageView = ViewBindings.findChildViewById(view, missingId);
                if (imageView != null) {
                    missingId = R.id.llHeader;
                    final LinearLayout linearLayout = ViewBindings.findChildViewById(view, missingId);
                    if (linearLayout != null) {
                        missingId = R.id.llMessage;
                        final LinearLayout llMessage2 = ViewBindings.findChildViewById(view, missingId);
                        if (llMessage2 != null) {
                            missingId = R.id.ov_divider;
                            final View ov_divider2 = ViewBindings.findChildViewById(view, missingId);
                            if (ov_divider2 != null) {
                                missingId = R.id.textViewMessage;
                                // Despite its local name, this holds the message TextView and is
                                // passed as the textViewMessage argument.
                                final TextView button3 = ViewBindings.findChildViewById(view, missingId);
                                if (button3 != null) {
                                    missingId = R.id.textViewTitle;
                                    final TextView textView = ViewBindings.findChildViewById(view, missingId);
                                    if (textView != null) {
                                        missingId = R.id.warning_container;
                                        final LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, missingId);
                                        if (linearLayout2 != null) {
                                            missingId = R.id.warning_tv;
                                            final TextView textView2 = ViewBindings.findChildViewById(view, missingId);
                                            if (textView2 != null) {
                                                // Arguments follow the lookup order with the root
                                                // prepended; the root cast throws ClassCastException
                                                // if the layout root is not a LinearLayout.
                                                return new PopupBasicDialogBinding((LinearLayout) view, button, button2, imageView, linearLayout, llMessage2, ov_divider2, button3, textView, linearLayout2, textView2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * viewGroup supplies the parent for the inflated view's layout parameters, and it must be
     * non-null when attachToParent is true, or addView throws NullPointerException.
     */
    public static PopupBasicDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new view itself rather than
        // the parent, and bind needs that view as its root.
        final View inflate = layoutInflater.inflate(R.layout.popup_basic_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The view is attached before bind runs, so if a child is missing, the exception is thrown
        // after the view is already in the parent.
        return bind(inflate);
    }

    /**
     * Returns the root passed to bind, which is the view produced by inflate when that path was
     * used.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
