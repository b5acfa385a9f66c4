/*
 * Binds the views of the send-troops card layout to fields of SendTroopsCardFragment and clears
 * them again. The constructor looks up each field's view by id under the given source view and
 * checks it against the expected class, so the layout must contain every listed id. unbind nulls
 * the same fields and may run only once for each binding.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public class SendTroopsCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SendTroopsCardFragment target;

  public SendTroopsCardFragment_ViewBinding(SendTroopsCardFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view is not of the given
    // class; the quoted field description is what that error names.
    target.mTroopsGridView = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_troops_table, "field 'mTroopsGridView'", ExpandGridView.class);
    target.mAbstractMissonSpinner = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_mission_abstractSpinner, "field 'mAbstractMissonSpinner'", AbstractTravianSpinner.class);
    target.mVillageNameTextView = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_village_name, "field 'mVillageNameTextView'", KeyValueView.class);
    target.mPlayerNameTextView = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_player_name, "field 'mPlayerNameTextView'", KeyValueView.class);
    target.mKingdomNameTextView = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_alliance_name, "field 'mKingdomNameTextView'", KeyValueView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_duration, "field 'mDurationTextView'", KeyValueView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_error, "field 'mErrorTextView'", CountdownTextView.class);
    // The spy option and catapult spinners are checked as TravianSpinner, while the mission
    // spinner is checked as AbstractTravianSpinner, so each class passed here has to match its
    // fragment field.
    target.mAbstractSpyOptionSpinner = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_spyoption_abstractSpinner, "field 'mAbstractSpyOptionSpinner'", TravianSpinner.class);
    target.mSpyOptionLayout = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_spyoption_layout, "field 'mSpyOptionLayout'", ViewGroup.class);
    target.mAbstractCatapult1Spinner = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_catapult1_abstractSpinner, "field 'mAbstractCatapult1Spinner'", TravianSpinner.class);
    target.mAbstractCatapult2Spinner = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_catapult2_abstractSpinner, "field 'mAbstractCatapult2Spinner'", TravianSpinner.class);
    target.mCatapultLayout = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_catapult_layout, "field 'mCatapultLayout'", ViewGroup.class);
    target.mRedeployHeroLayout = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_redeploy_layout, "field 'mRedeployHeroLayout'", ViewGroup.class);
    target.mRedeployHeroSwitch = Utils.findRequiredViewAsType(source, R.id.ca_sendtroops_redeploy_sw, "field 'mRedeployHeroSwitch'", Switch.class);
    target.mTargetInformation = Utils.findRequiredViewAsType(source, R.id.gl_target_information, "field 'mTargetInformation'", GridLayout.class);
    target.mSendTroopsBtn = Utils.findRequiredViewAsType(source, R.id.send_troops_btn, "field 'mSendTroopsBtn'", RequestButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so any later call
    // hits the null check and throws.
    SendTroopsCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are all null and must not be read until a new binding
    // fills them again.
    target.mTroopsGridView = null;
    target.mAbstractMissonSpinner = null;
    target.mVillageNameTextView = null;
    target.mPlayerNameTextView = null;
    target.mKingdomNameTextView = null;
    target.mDurationTextView = null;
    target.mErrorTextView = null;
    target.mAbstractSpyOptionSpinner = null;
    target.mSpyOptionLayout = null;
    target.mAbstractCatapult1Spinner = null;
    target.mAbstractCatapult2Spinner = null;
    target.mCatapultLayout = null;
    target.mRedeployHeroLayout = null;
    target.mRedeployHeroSwitch = null;
    target.mTargetInformation = null;
    target.mSendTroopsBtn = null;
  }
}
