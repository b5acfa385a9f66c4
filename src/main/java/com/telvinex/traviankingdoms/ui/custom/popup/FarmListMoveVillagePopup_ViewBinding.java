/*
 * Binds the move-village popup's info text and farm-list container from the source view into its
 * fields, and clears them again on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class FarmListMoveVillagePopup_ViewBinding implements Unbinder {
  private FarmListMoveVillagePopup target;

  public FarmListMoveVillagePopup_ViewBinding(FarmListMoveVillagePopup target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type. The quoted text names the field in that error.
    target.mMoveInfoTextView = Utils.findRequiredViewAsType(source, R.id.pu_moveinfo_tv, "field 'mMoveInfoTextView'", TextView.class);
    target.mFarmListContainer = Utils.findRequiredViewAsType(source, R.id.pu_farmlist_container, "field 'mFarmListContainer'", ContentBoxView.class);
  }

  @Override
  public void unbind() {
    FarmListMoveVillagePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoveInfoTextView = null;
    target.mFarmListContainer = null;
  }
}
