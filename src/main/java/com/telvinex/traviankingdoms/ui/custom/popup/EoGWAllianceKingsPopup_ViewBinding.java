/*
 * Binds EoGWAllianceKingsPopup's kings container from pu_kings_container and clears it on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class EoGWAllianceKingsPopup_ViewBinding implements Unbinder {
  private EoGWAllianceKingsPopup target;

  public EoGWAllianceKingsPopup_ViewBinding(EoGWAllianceKingsPopup target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a ContentBoxView.
    target.mKingsContainer = Utils.findRequiredViewAsType(source, R.id.pu_kings_container, "field 'mKingsContainer'", ContentBoxView.class);
  }

  @Override
  public void unbind() {
    EoGWAllianceKingsPopup target = this.target;
    // target is nulled before the field, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKingsContainer = null;
  }
}
