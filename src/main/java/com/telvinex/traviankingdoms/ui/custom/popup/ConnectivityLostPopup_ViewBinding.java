/*
 * Binds the connectivity-lost popup's back-to-login button from pu_back_to_login_screen and
 * releases it on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class ConnectivityLostPopup_ViewBinding implements Unbinder {
  private ConnectivityLostPopup target;

  public ConnectivityLostPopup_ViewBinding(ConnectivityLostPopup target, View source) {
    this.target = target;

    // Only the field is set; this binding attaches no click listener to the button.
    target.mBackToLoginScreenBtn = Utils.findRequiredViewAsType(source, R.id.pu_back_to_login_screen, "field 'mBackToLoginScreenBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ConnectivityLostPopup target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackToLoginScreenBtn = null;
  }
}
