/*
 * Adds two auction views to the shared overlay binding: an info button and the slider section.
 * Both lookups are required, so binding throws if the layout lacks either id.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AuctionItemOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  private AuctionItemOverlayFragment target;

  public AuctionItemOverlayFragment_ViewBinding(AuctionItemOverlayFragment target, View source) {
    // The shared overlay views are bound first, then the auction fields.
    super(target, source);

    this.target = target;

    target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.ov_info_btn, "field 'mInfoButton'", Button.class);
    target.mSliderSectionLayout = Utils.findRequiredView(source, R.id.ovAuctions_slider, "field 'mSliderSectionLayout'");
  }
}
