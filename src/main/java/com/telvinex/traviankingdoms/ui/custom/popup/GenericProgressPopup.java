/*
 * Declares a popup whose text switcher and progress bar are package-visible fields that its
 * binding fills. Its constructor passes null to the parent.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.widget.ProgressBar;
import android.widget.TextSwitcher;

public class GenericProgressPopup extends AbstractPopup {
  TextSwitcher mTextSwitcher;

  ProgressBar mProgressBar;

  protected GenericProgressPopup() {
    super(null);
  }

  protected void populateContent() {
    throw new AbstractMethodError();
  }

  protected int getLayoutId() {
    throw new AbstractMethodError();
  }
}
