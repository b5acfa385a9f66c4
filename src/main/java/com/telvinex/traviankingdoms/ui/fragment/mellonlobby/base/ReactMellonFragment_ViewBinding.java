/*
 * Fills ReactMellonFragment.mContentLayout with the RelativeLayout whose id is react_content in
 * the source view, and sets it back to null on unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class ReactMellonFragment_ViewBinding implements Unbinder {
  private ReactMellonFragment target;

  public ReactMellonFragment_ViewBinding(ReactMellonFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.react_content, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReactMellonFragment target = this.target;
    // Only one unbind per binding is allowed: once target has been cleared, later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}
