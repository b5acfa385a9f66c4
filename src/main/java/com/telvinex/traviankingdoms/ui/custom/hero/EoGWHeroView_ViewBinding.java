/*
 * Binds the hero face image of an EoGWHeroView from source and clears it on unbind, which may be
 * called only once.
 */
package com.telvinex.traviankingdoms.ui.custom.hero;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class EoGWHeroView_ViewBinding implements Unbinder {
  private EoGWHeroView target;

  public EoGWHeroView_ViewBinding(EoGWHeroView target, View source) {
    this.target = target;

    // Throws if heroFace_ImageView is missing from source or is not an ImageView.
    target.mHeroFaceImage = Utils.findRequiredViewAsType(source, R.id.heroFace_ImageView, "field 'mHeroFaceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EoGWHeroView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroFaceImage = null;
  }
}
