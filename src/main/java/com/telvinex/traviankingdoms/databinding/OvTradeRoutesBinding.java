/*
 * Holds typed references to the header, the title and the four image buttons (delete, edit, pause,
 * play) of the ov_trade_routes layout, under a LinearLayout root. inflate creates the layout and
 * binds it. bind finds the six child views by ID and throws a NullPointerException naming the
 * first one that is missing.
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

public final class OvTradeRoutesBinding {
    private final LinearLayout rootView;
    public final LinearLayout cellDetailHeaderBox;
    public final TextView ovTitle;
    /**
     * The four ImageButton fields share one type and are assigned by constructor position in the
     * order delete, edit, pause, play. bind looks them up and passes them in that same order.
     */
    public final ImageButton tradeRouteDelete;
    public final ImageButton tradeRouteEdit;
    public final ImageButton tradeRoutePause;
    public final ImageButton tradeRoutePlay;

    private OvTradeRoutesBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4) {
        this.rootView = linearLayout;
        this.cellDetailHeaderBox = linearLayout2;
        this.ovTitle = textView;
        this.tradeRouteDelete = imageButton;
        this.tradeRouteEdit = imageButton2;
        this.tradeRoutePause = imageButton3;
        this.tradeRoutePlay = imageButton4;
    }

    /**
     * Lookups run from cell_detail_headerBox through trade_route_play and stop at the first null.
     * A view whose class differs from its cast throws ClassCastException instead.
     */
    public static OvTradeRoutesBinding bind(View view) {
        int id = R.id.cell_detail_headerBox;
        LinearLayout headerBox = (LinearLayout)ViewBindings.findChildViewById(view, id);
        if (headerBox != null) {
            id = R.id.ov_title;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.trade_route_delete;
                ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, id);
                if (imageButton != null) {
                    id = R.id.trade_route_edit;
                    ImageButton imageButton2 = (ImageButton)ViewBindings.findChildViewById(view, id);
                    if (imageButton2 != null) {
                        id = R.id.trade_route_pause;
                        ImageButton imageButton3 = (ImageButton)ViewBindings.findChildViewById(view, id);
                        if (imageButton3 != null) {
                            id = R.id.trade_route_play;
                            ImageButton imageButton4 = (ImageButton)ViewBindings.findChildViewById(view, id);
                            if (imageButton4 != null) {
                                return new OvTradeRoutesBinding((LinearLayout)view, headerBox, textView, imageButton, imageButton2, imageButton3, imageButton4);
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the first lookup that returned null. It is turned into a resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adds the inflated view to viewGroup only when attachToParent is true, in which case
     * viewGroup must be non-null, and then binds it.
     */
    public static OvTradeRoutesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ov_trade_routes, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return OvTradeRoutesBinding.bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
