/*
 * Binds ReactCardFragment's mContentLayout to the react_content RelativeLayout from the source
 * view when constructed, and unbind clears it again.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class ReactCardFragment_ViewBinding implements Unbinder {
  private ReactCardFragment target;

  public ReactCardFragment_ViewBinding(ReactCardFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.react_content, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReactCardFragment target = this.target;
    // Clearing target makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}
