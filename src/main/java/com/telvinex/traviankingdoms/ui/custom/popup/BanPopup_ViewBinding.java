/*
 * Connects the ban popup's fourteen fields to views in its layout. These are a greeting, a reason,
 * a countdown for the remaining time, rule and contact texts, six keep-in-mind lines, a closing
 * text and two request buttons. The constructor looks up each view by id and casts it to the
 * field's type. unbind detaches the binding from its target and then sets every field back to
 * null.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public class BanPopup_ViewBinding implements Unbinder {
  private BanPopup target;

  public BanPopup_ViewBinding(BanPopup target, View source) {
    this.target = target;

    target.mGreetingTv = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_greeting_tv, "field 'mGreetingTv'", TextView.class);
    target.mReasonTv = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_reason_tv, "field 'mReasonTv'", TextView.class);
    // The remaining-time field must be a CountdownTextView rather than a plain TextView, or the
    // lookup fails.
    target.mTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_time, "field 'mTimeLeftTv'", CountdownTextView.class);
    target.mRulesReferring = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_rulesReferring_tv, "field 'mRulesReferring'", TextView.class);
    target.mContactMultiHunter = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_contactMultiHunter_tv, "field 'mContactMultiHunter'", TextView.class);
    target.mMultiHunterKeepInMind = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_multiHunter_keepInMind_tv, "field 'mMultiHunterKeepInMind'", TextView.class);
    // The six keep-in-mind fields map one-to-one onto the ids ending keepInMind, keepInMind1
    // through keepInMind5.
    target.mMultiHunterKeepInMind1 = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_multiHunter_keepInMind1_tv, "field 'mMultiHunterKeepInMind1'", TextView.class);
    target.mMultiHunterKeepInMind2 = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_multiHunter_keepInMind2_tv, "field 'mMultiHunterKeepInMind2'", TextView.class);
    target.mMultiHunterKeepInMind3 = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_multiHunter_keepInMind3_tv, "field 'mMultiHunterKeepInMind3'", TextView.class);
    target.mMultiHunterKeepInMind4 = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_multiHunter_keepInMind4_tv, "field 'mMultiHunterKeepInMind4'", TextView.class);
    target.mMultiHunterKeepInMind5 = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_multiHunter_keepInMind5_tv, "field 'mMultiHunterKeepInMind5'", TextView.class);
    target.mClosingTv = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_closing_tv, "field 'mClosingTv'", TextView.class);
    // Both buttons are only looked up here. No click listeners are attached, so any click handling
    // has to be set by the popup itself.
    target.mGoToRulesBtn = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_goTo_rules_btn, "field 'mGoToRulesBtn'", RequestButton.class);
    target.mGotoHelpCenter = Utils.findRequiredViewAsType(source, R.id.popup_player_banned_goTo_helpCenter_btn, "field 'mGotoHelpCenter'", RequestButton.class);
  }

  @Override
  public void unbind() {
    BanPopup target = this.target;
    // Clearing this.target before the fields means a second unbind throws rather than touching a
    // released popup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to the layout's views.
    target.mGreetingTv = null;
    target.mReasonTv = null;
    target.mTimeLeftTv = null;
    target.mRulesReferring = null;
    target.mContactMultiHunter = null;
    target.mMultiHunterKeepInMind = null;
    target.mMultiHunterKeepInMind1 = null;
    target.mMultiHunterKeepInMind2 = null;
    target.mMultiHunterKeepInMind3 = null;
    target.mMultiHunterKeepInMind4 = null;
    target.mMultiHunterKeepInMind5 = null;
    target.mClosingTv = null;
    target.mGoToRulesBtn = null;
    target.mGotoHelpCenter = null;
  }
}
