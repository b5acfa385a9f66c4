/*
 * Attaches the level label, timer text and timer icon of one building-queue entry to an
 * UpgradeCardBuildingQueueElementView, then nulls them on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class UpgradeCardBuildingQueueElementView_ViewBinding implements Unbinder {
  private UpgradeCardBuildingQueueElementView target;

  public UpgradeCardBuildingQueueElementView_ViewBinding(
      UpgradeCardBuildingQueueElementView target, View source) {
    this.target = target;

    target.mLevel = Utils.findRequiredViewAsType(source, R.id.cell_upgrade_building_level_tv, "field 'mLevel'", TextView.class);
    target.mTimerTV = Utils.findRequiredViewAsType(source, R.id.cell_upgrade_building_timer_tv, "field 'mTimerTV'", TextView.class);
    // The timer icon is checked against ImageView and the two labels against TextView; a mismatch
    // throws during construction.
    target.mTimerIV = Utils.findRequiredViewAsType(source, R.id.cell_upgrade_building_timer_iv, "field 'mTimerIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpgradeCardBuildingQueueElementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding is spent, and calling unbind again throws.
    this.target = null;

    target.mLevel = null;
    target.mTimerTV = null;
    target.mTimerIV = null;
  }
}
