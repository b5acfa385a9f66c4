/*
 * Sets ReactBaseFragment.mContentLayout to the react_content RelativeLayout from the source view,
 * which onCreateView needs before it adds the React root view, and clears it on unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class ReactBaseFragment_ViewBinding implements Unbinder {
  private ReactBaseFragment target;

  public ReactBaseFragment_ViewBinding(ReactBaseFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.react_content, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReactBaseFragment target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}
