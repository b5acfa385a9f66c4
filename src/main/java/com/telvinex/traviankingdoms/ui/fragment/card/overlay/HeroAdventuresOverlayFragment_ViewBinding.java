/*
 * Looks up five views of the hero adventure overlay and assigns them to the fragment's fields
 * after the parent binding runs: duration and cost text, hero location text, the info button and
 * the location container. Each typed lookup fails if its id is absent or the view has another
 * type. No click listeners are attached here, and unbind is inherited from the parent binding.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class HeroAdventuresOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  private HeroAdventuresOverlayFragment target;

  public HeroAdventuresOverlayFragment_ViewBinding(HeroAdventuresOverlayFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.ov_adventure_duration, "field 'mDurationTextView'", TextView.class);
    target.mCostTextView = Utils.findRequiredViewAsType(source, R.id.ov_adventure_cost, "field 'mCostTextView'", TextView.class);
    target.mHeroLocation = Utils.findRequiredViewAsType(source, R.id.ov_herolocation, "field 'mHeroLocation'", TextView.class);
    target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.ov_info_btn, "field 'mInfoButton'", Button.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.ov_location_container, "field 'mLocationLayout'", LinearLayout.class);
  }
}
