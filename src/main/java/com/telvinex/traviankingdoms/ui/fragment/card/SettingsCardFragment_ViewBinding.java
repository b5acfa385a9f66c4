/*
 * Connects SettingsCardFragment's view fields to views in an inflated layout, then disconnects
 * them. The constructor looks up each field's view by id in source, checks its type and assigns
 * it. unbind then sets the same twelve fields to null and drops the target. So the constructor
 * must run before unbind, and unbind works only once.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class SettingsCardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingsCardFragment target;

  public SettingsCardFragment_ViewBinding(SettingsCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view has another type, and
    // the quoted field name goes into that message.
    target.mBuildingReadySwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_building_ready_sw, "field 'mBuildingReadySwitch'", Switch.class);
    target.mMusicSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_music_sw, "field 'mMusicSwitch'", Switch.class);
    target.mSoundSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_sound_sw, "field 'mSoundSwitch'", Switch.class);
    target.mHeroDiesSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_hero_dies_sw, "field 'mHeroDiesSwitch'", Switch.class);
    target.mOasisConqueredSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_oasis_conquered_sw, "field 'mOasisConqueredSwitch'", Switch.class);
    target.mSendTroopsSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_send_troops_sw, "field 'mSendTroopsSwitch'", Switch.class);
    target.mHeroBeginsAdventureSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_hero_begins_adventure_sw, "field 'mHeroBeginsAdventureSwitch'", Switch.class);
    target.mHeroComesBackSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_hero_comes_back_sw, "field 'mHeroComesBackSwitch'", Switch.class);
    target.mTroopsComeBackSwitch = Utils.findRequiredViewAsType(source, R.id.ca_settings_troops_come_back_sw, "field 'mTroopsComeBackSwitch'", Switch.class);
    target.mShareOnlineStateSpinner = Utils.findRequiredViewAsType(source, R.id.ca_settings_share_online_state_sp, "field 'mShareOnlineStateSpinner'", Spinner.class);
    target.mCreditsWebView = Utils.findRequiredViewAsType(source, R.id.ca_settings_credits_wv, "field 'mCreditsWebView'", WebView.class);
    target.mCreditsButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.ca_settings_credits_button_ll, "field 'mCreditsButtonLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsCardFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Nulling each field stops the fragment holding on to views of a layout it no longer shows.
    target.mBuildingReadySwitch = null;
    target.mMusicSwitch = null;
    target.mSoundSwitch = null;
    target.mHeroDiesSwitch = null;
    target.mOasisConqueredSwitch = null;
    target.mSendTroopsSwitch = null;
    target.mHeroBeginsAdventureSwitch = null;
    target.mHeroComesBackSwitch = null;
    target.mTroopsComeBackSwitch = null;
    target.mShareOnlineStateSpinner = null;
    target.mCreditsWebView = null;
    target.mCreditsButtonLinearLayout = null;
  }
}
