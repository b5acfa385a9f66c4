/*
 * Binds the invitation popup's player autocomplete search view, message edit text and submit
 * button into its fields, and releases them on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

public class InvitationPopup_ViewBinding implements Unbinder {
  private InvitationPopup target;

  public InvitationPopup_ViewBinding(InvitationPopup target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing or mistyped view throws, naming its field in
    // the message.
    target.mPlayersSearchView = Utils.findRequiredViewAsType(source, R.id.pu_invitation_players_sv, "field 'mPlayersSearchView'", AutocompleteSearchView.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.pu_invitation_message_et, "field 'mMessageEditText'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.pu_invitation_submit_btn, "field 'mSubmitButton'", Button.class);
  }

  @Override
  public void unbind() {
    InvitationPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the popup's fields are cleared here. No listeners were attached in this binding, so
    // nothing else needs undoing.
    target.mPlayersSearchView = null;
    target.mMessageEditText = null;
    target.mSubmitButton = null;
  }
}
