/*
 * Binds the three password input layouts onto the password editor's fields. Each id is required
 * and cast to TravianTextInputLayout, so a missing or mistyped view makes construction throw. No
 * click listeners are registered here, so unbind just nulls the fields and the target. unbind
 * works only once.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;

public class AccountEditorPasswordFragment_ViewBinding implements Unbinder {
  private AccountEditorPasswordFragment target;

  public AccountEditorPasswordFragment_ViewBinding(AccountEditorPasswordFragment target,
      View source) {
    // Stored so unbind can clear this fragment's fields; it becomes null once the fragment is
    // unbound.
    this.target = target;

    target.mOldPasswordInputView = Utils.findRequiredViewAsType(source, R.id.old_password_box, "field 'mOldPasswordInputView'", TravianTextInputLayout.class);
    target.mNewPasswordInputView = Utils.findRequiredViewAsType(source, R.id.new_password_box, "field 'mNewPasswordInputView'", TravianTextInputLayout.class);
    target.mNewPasswordConfirmInputView = Utils.findRequiredViewAsType(source, R.id.new_password_confirm_box, "field 'mNewPasswordConfirmInputView'", TravianTextInputLayout.class);
  }

  @Override
  public void unbind() {
    AccountEditorPasswordFragment target = this.target;
    // Throws on a second unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPasswordInputView = null;
    target.mNewPasswordInputView = null;
    target.mNewPasswordConfirmInputView = null;
  }
}
