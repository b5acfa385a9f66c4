/*
 * Binds the views of an UpgradeCardFragment through ButterKnife. The constructor looks up each
 * view by id inside the given source view, checks its type and stores it in the matching field of
 * the target. unbind clears those fields and the target reference. A binding can be unbound only
 * once; a second unbind throws IllegalStateException because the target is already null.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class UpgradeCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind call is
   * detected.
   */
  private UpgradeCardFragment target;

  /**
   * Each findRequiredViewAsType call throws when the id is missing from source or the view has
   * another type, naming the field in the message. Fields are assigned in order, so a failure
   * leaves the earlier fields already set.
   */
  public UpgradeCardFragment_ViewBinding(UpgradeCardFragment target, View source) {
    this.target = target;

    target.mDescriptionBox = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_descriptionBox, "field 'mDescriptionBox'", ContentBoxView.class);
    target.mBuildingDescription = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_description_tv, "field 'mBuildingDescription'", TextView.class);
    target.mBuildingEffectContainer = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_effect_container_ll, "field 'mBuildingEffectContainer'", LinearLayout.class);
    target.mBuildingEffectMain = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_effect_main_ll, "field 'mBuildingEffectMain'", LinearLayout.class);
    target.mBuildingEffect = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_effect_tv, "field 'mBuildingEffect'", TextView.class);
    target.mBuildingCurrentStat = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_current_stat_tv, "field 'mBuildingCurrentStat'", TextView.class);
    target.mBuildingUpgradeEffectMain = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_upgrade_effect_main_ll, "field 'mBuildingUpgradeEffectMain'", LinearLayout.class);
    target.mBuildingUpgradeLevel = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_upgrade_level_tv, "field 'mBuildingUpgradeLevel'", TextView.class);
    target.mBuildingUpgradeStat = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_building_upgrade_stat_tv, "field 'mBuildingUpgradeStat'", TextView.class);
    // mBuildQueuesContainer takes the view with id ca_upgrade_instant_completion_ll, while the
    // instant-completion button below has its own id.
    target.mBuildQueuesContainer = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_instant_completion_ll, "field 'mBuildQueuesContainer'", LinearLayout.class);
    target.mActiveQueueContainer = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_in_build_main_ll, "field 'mActiveQueueContainer'", LinearLayout.class);
    target.mMasterQueueContainer = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_build_master_main_ll, "field 'mMasterQueueContainer'", LinearLayout.class);
    target.mInstantCompletionBtn = Utils.findRequiredViewAsType(source, R.id.ca_upgrade_instant_completion_button, "field 'mInstantCompletionBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps access to the fragment after this.target is nulled, so every bound field
    // can still be cleared and the fragment stops holding the views.
    UpgradeCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionBox = null;
    target.mBuildingDescription = null;
    target.mBuildingEffectContainer = null;
    target.mBuildingEffectMain = null;
    target.mBuildingEffect = null;
    target.mBuildingCurrentStat = null;
    target.mBuildingUpgradeEffectMain = null;
    target.mBuildingUpgradeLevel = null;
    target.mBuildingUpgradeStat = null;
    target.mBuildQueuesContainer = null;
    target.mActiveQueueContainer = null;
    target.mMasterQueueContainer = null;
    target.mInstantCompletionBtn = null;
  }
}
