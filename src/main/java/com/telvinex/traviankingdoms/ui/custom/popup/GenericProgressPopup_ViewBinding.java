/*
 * Fills GenericProgressPopup's text switcher and progress bar from the ids textSwitcher and
 * progressBar in the source view, and nulls them on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class GenericProgressPopup_ViewBinding implements Unbinder {
  private GenericProgressPopup target;

  public GenericProgressPopup_ViewBinding(GenericProgressPopup target, View source) {
    this.target = target;

    target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'mTextSwitcher'", TextSwitcher.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GenericProgressPopup target = this.target;
    // Each binding can be unbound only once. The target is cleared before the fields, so a second
    // call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSwitcher = null;
    target.mProgressBar = null;
  }
}
