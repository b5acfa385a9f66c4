/*
 * Declares a popup holding a single hero image view that its binding fills. The constructor passes
 * null to the parent.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.widget.ImageView;

public class HeroImagePopup extends AbstractPopup {
  ImageView mHeroImageView;

  protected HeroImagePopup() {
    super(null);
  }

  protected void populateContent() {
    throw new AbstractMethodError();
  }

  protected int getLayoutId() {
    throw new AbstractMethodError();
  }
}
