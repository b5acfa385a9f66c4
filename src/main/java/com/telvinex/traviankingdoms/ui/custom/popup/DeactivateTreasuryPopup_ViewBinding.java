/*
 * Binds the treasury deactivation popup's warning text and its deactivate button, then clears both
 * on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class DeactivateTreasuryPopup_ViewBinding implements Unbinder {
  private DeactivateTreasuryPopup target;

  public DeactivateTreasuryPopup_ViewBinding(DeactivateTreasuryPopup target, View source) {
    this.target = target;

    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.warning_textview, "field 'warningTextView'", TextView.class);
    // The button is found under treasury_cancelTransformButton; no click listener is attached
    // here.
    target.deactivateTreasuryButton = Utils.findRequiredViewAsType(source, R.id.treasury_cancelTransformButton, "field 'deactivateTreasuryButton'", Button.class);
  }

  @Override
  public void unbind() {
    DeactivateTreasuryPopup target = this.target;
    // Unbinding twice throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningTextView = null;
    target.deactivateTreasuryButton = null;
  }
}
