/*
 * Binds the email editor's three input layouts onto its fields from the inflated source view.
 * Every lookup is required and cast to TravianTextInputLayout, so a missing id or a wrong widget
 * type makes construction throw. No click listeners are set here, so unbind only clears the fields
 * and the target. unbind may run once only.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;

public class AccountEditorEmailFragment_ViewBinding implements Unbinder {
  private AccountEditorEmailFragment target;

  public AccountEditorEmailFragment_ViewBinding(AccountEditorEmailFragment target, View source) {
    // Kept so unbind knows which fragment's fields to clear, and as the already-unbound marker.
    this.target = target;

    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.account_editor_et_new_email, "field 'mEmailEditText'", TravianTextInputLayout.class);
    target.mEmailEditTextConfirm = Utils.findRequiredViewAsType(source, R.id.account_editor_et_new_email_confirm, "field 'mEmailEditTextConfirm'", TravianTextInputLayout.class);
    target.mEmailPassword = Utils.findRequiredViewAsType(source, R.id.account_editor_et_email_password, "field 'mEmailPassword'", TravianTextInputLayout.class);
  }

  @Override
  public void unbind() {
    AccountEditorEmailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mEmailEditTextConfirm = null;
    target.mEmailPassword = null;
  }
}
