/*
 * Holds typed references to the views of the ov_sell_hero_item layout, so callers can reach each
 * one without looking it up again. Either inflate builds the layout and passes its root to bind,
 * or a caller passes an already inflated root straight to bind. bind looks up fifteen child views
 * by ID, casts each one to its declared widget class, and hands them with the root to the private
 * constructor. An instance therefore exists only when every one of those views was found. All
 * fields are final and set once, and the root must be a LinearLayout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class OvSellHeroItemBinding {
    /**
     * Holds the same view object that was passed to bind. It stays private and is reached only
     * through getRoot.
     */
    private final LinearLayout rootView;
    public final LinearLayout cellDetailHeaderBox;
    public final RequestButton ovOkBtn;
    public final LinearLayout ovPriceContent;
    public final ProgressBar ovProgressBar;
    public final LinearLayout ovSellHeroItemAmountLayer;
    public final TextView ovSellHeroItemBids;
    public final LinearLayout ovSellHeroItemBidsLayer;
    public final TextView ovSellHeroItemEquipped;
    public final TextView ovSellHeroItemHighestbid;
    public final TextView ovSellHeroItemLabel;
    public final TextView ovSellHeroItemMessage;
    /**
     * The two CountdownTextView fields get the first and second CountdownTextView constructor
     * arguments in that order: price calculation first, time left second.
     */
    public final CountdownTextView ovSellHeroItemPriceCalculation;
    public final CountdownTextView ovSellHeroItemTimeleft;
    public final TravianSlider ovSlider;
    public final TextView ovTitle;

    /**
     * Arguments are matched to fields only by position. Several share a type: six TextViews, four
     * LinearLayouts after the root and two CountdownTextViews. A reordered call in bind would
     * still compile but would store the wrong views in these fields.
     */
    private OvSellHeroItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, RequestButton requestButton, LinearLayout linearLayout3, ProgressBar progressBar, LinearLayout linearLayout4, TextView textView, LinearLayout linearLayout5, TextView textView2, TextView textView3, TextView textView4, TextView textView5, CountdownTextView countdownTextView, CountdownTextView countdownTextView2, TravianSlider travianSlider, TextView textView6) {
        this.rootView = linearLayout;
        this.cellDetailHeaderBox = linearLayout2;
        this.ovOkBtn = requestButton;
        this.ovPriceContent = linearLayout3;
        this.ovProgressBar = progressBar;
        this.ovSellHeroItemAmountLayer = linearLayout4;
        this.ovSellHeroItemBids = textView;
        this.ovSellHeroItemBidsLayer = linearLayout5;
        this.ovSellHeroItemEquipped = textView2;
        this.ovSellHeroItemHighestbid = textView3;
        this.ovSellHeroItemLabel = textView4;
        this.ovSellHeroItemMessage = textView5;
        this.ovSellHeroItemPriceCalculation = countdownTextView;
        this.ovSellHeroItemTimeleft = countdownTextView2;
        this.ovSlider = travianSlider;
        this.ovTitle = textView6;
    }

    /**
     * Each step stores its ID in id before the lookup, so when a null check fails, the shared code
     * after the nested blocks reports exactly that ID. Lookups stop at the first null. For
     * example, if ov_progressBar is absent, id holds R.id.ov_progressBar, and the eleven IDs after
     * it are never searched. A view that is found but has a different class throws
     * ClassCastException at its cast, not the NullPointerException below.
     */
    public static OvSellHeroItemBinding bind(View view) {
        int id = R.id.cell_detail_headerBox;
        LinearLayout headerBox = (LinearLayout)ViewBindings.findChildViewById(view, id);
        if (headerBox != null) {
            id = R.id.ov_ok_btn;
            RequestButton requestButton = (RequestButton)ViewBindings.findChildViewById(view, id);
            if (requestButton != null) {
                id = R.id.ov_price_content;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.ov_progressBar;
                    ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = R.id.ov_sell_hero_item_amount_layer;
                        LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = R.id.ov_sell_hero_item_bids;
                            TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.ov_sell_hero_item_bids_layer;
                                LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                if (linearLayout3 != null) {
                                    id = R.id.ov_sell_hero_item_equipped;
                                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        id = R.id.ov_sell_hero_item_highestbid;
                                        TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = R.id.ov_sell_hero_item_label;
                                            TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                                            if (textView4 != null) {
                                                id = R.id.ov_sell_hero_item_message;
                                                TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                                                if (textView5 != null) {
                                                    id = R.id.ov_sell_hero_item_price_calculation;
                                                    CountdownTextView countdownTextView = (CountdownTextView)ViewBindings.findChildViewById(view, id);
                                                    if (countdownTextView != null) {
                                                        id = R.id.ov_sell_hero_item_timeleft;
                                                        CountdownTextView countdownTextView2 = (CountdownTextView)ViewBindings.findChildViewById(view, id);
                                                        if (countdownTextView2 != null) {
                                                            id = R.id.ov_slider;
                                                            TravianSlider travianSlider = (TravianSlider)ViewBindings.findChildViewById(view, id);
                                                            if (travianSlider != null) {
                                                                id = R.id.ov_title;
                                                                TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                if (textView6 != null) {
                                                                    // The root is cast to LinearLayout here, so a root
                                                                    // of any other class fails with ClassCastException
                                                                    // even when all fifteen child views were found.
                                                                    return new OvSellHeroItemBinding((LinearLayout)view, headerBox, requestButton, linearLayout, progressBar, linearLayout2, textView, linearLayout3, textView2, textView3, textView4, textView5, countdownTextView, countdownTextView2, travianSlider, textView6);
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
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters. The view is
     * then added by hand when attachToParent is true, and in that case viewGroup must not be null.
     * The result of bind is returned in both cases, so a layout missing a required view throws
     * from here as well.
     */
    public static OvSellHeroItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ov_sell_hero_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return OvSellHeroItemBinding.bind(view);
    }

    /**
     * Returns the root given to bind, which is the inflated view when the binding was built
     * through inflate.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
