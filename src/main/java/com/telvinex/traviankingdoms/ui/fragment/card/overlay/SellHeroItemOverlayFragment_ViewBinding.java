/*
 * Binds the sell-hero-item overlay's views into the fragment's fields, and clears them again in
 * unbind. The constructor first lets the parent binding bind the shared overlay views, then looks
 * up each view by id. The type is checked for every field except mContentView, which stays a plain
 * View. unbind reverses this in the same order: it clears this subclass's fields first and then
 * hands over to the parent, so the parent's fields are cleared last. The fragment may read these
 * fields only between construction and unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public class SellHeroItemOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  private SellHeroItemOverlayFragment target;

  public SellHeroItemOverlayFragment_ViewBinding(SellHeroItemOverlayFragment target, View source) {
    // The parent constructor runs first, so the shared overlay fields are already set before these
    // lookups begin.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted string names the field in that error.
    target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_label, "field 'mValueTextView'", TextView.class);
    target.mAmountLayer = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_amount_layer, "field 'mAmountLayer'", ViewGroup.class);
    target.mEquippedTextView = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_equipped, "field 'mEquippedTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_message, "field 'mMessageTextView'", TextView.class);
    target.mHighestBidTextView = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_highestbid, "field 'mHighestBidTextView'", TextView.class);
    target.mBidsLayer = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_bids_layer, "field 'mBidsLayer'", ViewGroup.class);
    target.mBidsTextView = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_bids, "field 'mBidsTextView'", TextView.class);
    // The time-left label and the price-calculation label below are both CountdownTextView, so
    // each needs a view of that subclass in the layout.
    target.mTimeLeftTextView = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_timeleft, "field 'mTimeLeftTextView'", CountdownTextView.class);
    // findRequiredView does no type check, so any view type is accepted for the content area.
    target.mContentView = Utils.findRequiredView(source, R.id.ov_price_content, "field 'mContentView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ov_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTimePriceCalculation = Utils.findRequiredViewAsType(source, R.id.ov_sell_hero_item_price_calculation, "field 'mTimePriceCalculation'", CountdownTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the stored reference is dropped before the fields are
    // cleared, so this binding no longer holds the fragment.
    SellHeroItemOverlayFragment target = this.target;
    this.target = null;

    target.mValueTextView = null;
    target.mAmountLayer = null;
    target.mEquippedTextView = null;
    target.mMessageTextView = null;
    target.mHighestBidTextView = null;
    target.mBidsLayer = null;
    target.mBidsTextView = null;
    target.mTimeLeftTextView = null;
    target.mContentView = null;
    target.mProgressBar = null;
    target.mTimePriceCalculation = null;

    // The parent's unbind runs after this class has cleared its own fields.
    super.unbind();
  }
}
