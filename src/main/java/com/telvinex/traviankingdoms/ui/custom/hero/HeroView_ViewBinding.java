/*
 * Binds a HeroView's face placeholder container and its clickable image area from source, and
 * releases both on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.hero;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class HeroView_ViewBinding implements Unbinder {
  private HeroView target;

  public HeroView_ViewBinding(HeroView target, View source) {
    this.target = target;

    target.mFacePlaceholder = Utils.findRequiredViewAsType(source, R.id.heroDisplay_facePlaceholder, "field 'mFacePlaceholder'", ViewGroup.class);
    // mClickArea is looked up with no type check; only the placeholder has to be a ViewGroup.
    target.mClickArea = Utils.findRequiredView(source, R.id.heroDisplay_img, "field 'mClickArea'");
  }

  @Override
  public void unbind() {
    HeroView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This binding sets no listener, so unbinding only nulls the two fields.
    target.mFacePlaceholder = null;
    target.mClickArea = null;
  }
}
