/*
 * Looks up the popup's bundle list and coop highlight views under a source view and stores them in
 * the target's fields, then clears those fields on unbind. A binding can be unbound only once; a
 * second call throws IllegalStateException.
 */
package com.telvinex.traviankingdoms.modules.coop.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class CoopPackageBonusPopup_ViewBinding implements Unbinder {
  private CoopPackageBonusPopup target;

  public CoopPackageBonusPopup_ViewBinding(CoopPackageBonusPopup target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, and the quoted field
    // name is used in the error message.
    target.mBundleList = Utils.findRequiredViewAsType(source, R.id.bundles_list, "field 'mBundleList'", ListView.class);
    target.mCoopHighlight = Utils.findRequiredViewAsType(source, R.id.coop_highlight, "field 'mCoopHighlight'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoopPackageBonusPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBundleList = null;
    target.mCoopHighlight = null;
  }
}
