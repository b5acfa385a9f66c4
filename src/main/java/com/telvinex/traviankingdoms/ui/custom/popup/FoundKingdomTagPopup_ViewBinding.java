/*
 * Binds the kingdom-tag popup's edit text, warning text and found button by id into its
 * package-visible fields. FoundKingdomTagPopup.populateContent creates this binding and then
 * relies on all three being set.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class FoundKingdomTagPopup_ViewBinding implements Unbinder {
  private FoundKingdomTagPopup target;

  public FoundKingdomTagPopup_ViewBinding(FoundKingdomTagPopup target, View source) {
    this.target = target;

    target.mKingdomTagEditText = Utils.findRequiredViewAsType(source, R.id.et_kingdom_tag, "field 'mKingdomTagEditText'", EditText.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warningTextView'", TextView.class);
    target.foundKingdomButton = Utils.findRequiredViewAsType(source, R.id.found_kingdom_button, "field 'foundKingdomButton'", Button.class);
  }

  @Override
  public void unbind() {
    FoundKingdomTagPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // unbind nulls the fields. After that the binding object can't be used again, because the
    // guard above throws on a second call.
    target.mKingdomTagEditText = null;
    target.warningTextView = null;
    target.foundKingdomButton = null;
  }
}
