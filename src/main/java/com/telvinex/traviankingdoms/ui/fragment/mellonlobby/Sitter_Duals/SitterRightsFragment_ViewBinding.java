/*
 * Wires the sitter-rights screen of a SitterRightsFragment: a header, four rights (raid,
 * reinforce, merchant, gold), each shown as a CheckBox with its own TextView, and a RequestButton
 * for saving. The constructor looks every view up in the inflated source by id and assigns it to
 * the fragment. unbind nulls all ten fields so the fragment holds no views once its layout is
 * gone.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.Sitter_Duals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public class SitterRightsFragment_ViewBinding implements Unbinder {
  private SitterRightsFragment target;

  /**
   * Every lookup is required: a missing id or a view of another class throws IllegalStateException
   * with the field name, so the layout must define all ten ids with these types.
   */
  public SitterRightsFragment_ViewBinding(SitterRightsFragment target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_editor_title, "field 'mHeaderText'", TextView.class);
    target.mRaidCheckBox = Utils.findRequiredViewAsType(source, R.id.sitterRights_raid_cb, "field 'mRaidCheckBox'", CheckBox.class);
    target.mRaidTextView = Utils.findRequiredViewAsType(source, R.id.sitterRights_raid_tv, "field 'mRaidTextView'", TextView.class);
    target.mReinforceCheckBox = Utils.findRequiredViewAsType(source, R.id.sitterRights_reinforce_cb, "field 'mReinforceCheckBox'", CheckBox.class);
    target.mReinforceTextView = Utils.findRequiredViewAsType(source, R.id.sitterRights_reinforce_tv, "field 'mReinforceTextView'", TextView.class);
    target.mMerchantCheckBox = Utils.findRequiredViewAsType(source, R.id.sitterRights_merchant_cb, "field 'mMerchantCheckBox'", CheckBox.class);
    target.mMerchantTextView = Utils.findRequiredViewAsType(source, R.id.sitterRights_merchant_tv, "field 'mMerchantTextView'", TextView.class);
    target.mManageGoldCheckBox = Utils.findRequiredViewAsType(source, R.id.sitterRights_gold_cb, "field 'mManageGoldCheckBox'", CheckBox.class);
    target.mManageGoldTextView = Utils.findRequiredViewAsType(source, R.id.sitterRights_gold_tv, "field 'mManageGoldTextView'", TextView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.sitterRights_save_btn, "field 'mSaveButton'", RequestButton.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing marks the binding as spent,
    // so a repeat call throws instead of clearing twice.
    SitterRightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mRaidCheckBox = null;
    target.mRaidTextView = null;
    target.mReinforceCheckBox = null;
    target.mReinforceTextView = null;
    target.mMerchantCheckBox = null;
    target.mMerchantTextView = null;
    target.mManageGoldCheckBox = null;
    target.mManageGoldTextView = null;
    target.mSaveButton = null;
  }
}
