/*
 * Binds the fragment's view fields to views in the inflated card layout and clears them again on
 * unbind; ButterKnife.bind in the fragment creates this binding. Each field is looked up by id and
 * cast to its declared type. findRequiredViewAsType throws an exception naming the field when a
 * view is missing or has another type. The footer button is not bound here, because the fragment
 * creates it in code.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class FoundVillageCardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FoundVillageCardFragment target;

  public FoundVillageCardFragment_ViewBinding(FoundVillageCardFragment target, View source) {
    this.target = target;

    target.mContentBox = Utils.findRequiredViewAsType(source, R.id.found_village_cb, "field 'mContentBox'", ContentBoxView.class);
    target.mMapdirectionText = Utils.findRequiredViewAsType(source, R.id.found_village_tv_mapdirection, "field 'mMapdirectionText'", TextView.class);
    target.mMapdirectionDescriptionText = Utils.findRequiredViewAsType(source, R.id.found_village_tv_mapdirection_description, "field 'mMapdirectionDescriptionText'", TextView.class);
    target.mFoundVillageRadioGroup = Utils.findRequiredViewAsType(source, R.id.found_village_filter, "field 'mFoundVillageRadioGroup'", RadioGroup.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.found_village_imageContainer, "field 'mImageContainer'", FrameLayout.class);
    target.mImageMapBase = Utils.findRequiredViewAsType(source, R.id.found_village_iv_base, "field 'mImageMapBase'", ImageView.class);
    target.mapdirectionNorth = Utils.findRequiredViewAsType(source, R.id.mapdirection_n, "field 'mapdirectionNorth'", LinearLayout.class);
    target.mapdirectionSouth = Utils.findRequiredViewAsType(source, R.id.mapdirection_s, "field 'mapdirectionSouth'", LinearLayout.class);
    target.mapdirectionWest = Utils.findRequiredViewAsType(source, R.id.mapdirection_w, "field 'mapdirectionWest'", RelativeLayout.class);
    target.mapdirectionEast = Utils.findRequiredViewAsType(source, R.id.mapdirection_e, "field 'mapdirectionEast'", RelativeLayout.class);
    // The order fixes the list indices (0 north, 1 east, 2 west, 3 south), which selectDirection
    // and the click listener in the fragment depend on.
    target.mImageMapDirections = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.found_village_iv_n, "field 'mImageMapDirections'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.found_village_iv_e, "field 'mImageMapDirections'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.found_village_iv_w, "field 'mImageMapDirections'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.found_village_iv_s, "field 'mImageMapDirections'", ImageView.class));
  }

  /**
   * Can run only once: a second call finds target null and throws. Nulling every field drops the
   * fragment's references to the views.
   */
  @Override
  public void unbind() {
    FoundVillageCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentBox = null;
    target.mMapdirectionText = null;
    target.mMapdirectionDescriptionText = null;
    target.mFoundVillageRadioGroup = null;
    target.mImageContainer = null;
    target.mImageMapBase = null;
    target.mapdirectionNorth = null;
    target.mapdirectionSouth = null;
    target.mapdirectionWest = null;
    target.mapdirectionEast = null;
    target.mImageMapDirections = null;
  }
}
