/*
 * Wires AbedicatePopup's message text, abdicate button and warning text to views in the given
 * layout by id, and clears them again on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AbedicatePopup_ViewBinding implements Unbinder {
  private AbedicatePopup target;

  public AbedicatePopup_ViewBinding(AbedicatePopup target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'messageTextView'", TextView.class);
    target.abedicateKingdomButton = Utils.findRequiredViewAsType(source, R.id.abedicate_kingdom_button, "field 'abedicateKingdomButton'", Button.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.warning_textview, "field 'warningTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AbedicatePopup target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextView = null;
    target.abedicateKingdomButton = null;
    target.warningTextView = null;
  }
}
