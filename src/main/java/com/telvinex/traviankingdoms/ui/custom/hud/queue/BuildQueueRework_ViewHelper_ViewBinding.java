/*
 * Binds five cells of a build-queue slot into BuildQueueRework_ViewHelper and nulls them in
 * unbind: the premium view with its unlocked and locked variants, and the active and wide active
 * views. It adds no click handling.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class BuildQueueRework_ViewHelper_ViewBinding implements Unbinder {
  private BuildQueueRework_ViewHelper target;

  public BuildQueueRework_ViewHelper_ViewBinding(BuildQueueRework_ViewHelper target, View source) {
    this.target = target;

    target.mPremiumView = Utils.findRequiredView(source, R.id.cell_buildingqueue_premium, "field 'mPremiumView'");
    target.mPremiumUnlockedView = Utils.findRequiredView(source, R.id.cell_buildingqueue_premium_unlocked, "field 'mPremiumUnlockedView'");
    target.mPremiumLockedView = Utils.findRequiredView(source, R.id.cell_buildingqueue_premium_locked, "field 'mPremiumLockedView'");
    target.mActiveWideView = Utils.findRequiredView(source, R.id.cell_buildingqueue_active_wide, "field 'mActiveWideView'");
    target.mActiveView = Utils.findRequiredView(source, R.id.cell_buildingqueue_active, "field 'mActiveView'");
  }

  @Override
  public void unbind() {
    BuildQueueRework_ViewHelper target = this.target;
    // Target is cleared before its fields, so a repeated unbind throws IllegalStateException at
    // this check and leaves no field half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPremiumView = null;
    target.mPremiumUnlockedView = null;
    target.mPremiumLockedView = null;
    target.mActiveWideView = null;
    target.mActiveView = null;
  }
}
