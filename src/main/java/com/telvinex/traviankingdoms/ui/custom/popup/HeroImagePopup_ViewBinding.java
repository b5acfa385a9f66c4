/*
 * Binds HeroImagePopup's one image view from the source view and clears it on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class HeroImagePopup_ViewBinding implements Unbinder {
  private HeroImagePopup target;

  public HeroImagePopup_ViewBinding(HeroImagePopup target, View source) {
    this.target = target;

    // Throws while binding if the id is absent or the view is not an ImageView. The quoted text is
    // used only in that error message.
    target.mHeroImageView = Utils.findRequiredViewAsType(source, R.id.pu_heroImage_image, "field 'mHeroImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeroImagePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroImageView = null;
  }
}
