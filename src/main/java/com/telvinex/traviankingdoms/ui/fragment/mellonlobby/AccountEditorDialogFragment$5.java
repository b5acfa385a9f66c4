/*
 * Text watcher on every password and email field that recomputes only the save button's enabled
 * state on each edit and leaves the error labels alone. It disables the button first, then enables
 * it when the active editor's fields meet the same final conditions that validateForm uses.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.text.Editable;
import android.text.TextWatcher;

class AccountEditorDialogFragment$5 implements TextWatcher {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$5(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        fragment.saveButton.setEnabled(false);
        if(fragment.editorType == null)
        {
            fragment.editorType = AccountEditorDialogFragment$EditorType.NONE;
        }
        if(fragment.editorType == AccountEditorDialogFragment$EditorType.PASSWORD)
        {
            // Example: new and confirm both "abcde" with old "x" enables save. passwordTooShort is
            // whatever validateForm set on its last run, so it may not reflect the latest edit.
            if(fragment.confirmPassword.getText().toString().equals(fragment.newPassword.getText().toString()) && fragment.oldPassword.getText().toString().length() > 0 && !fragment.passwordTooShort)
            {
                fragment.saveButton.setEnabled(true);
            }
        } else
            if(fragment.editorType == AccountEditorDialogFragment$EditorType.EMAIL && fragment.confirmEmail.getText().toString().equals(fragment.newEmail.getText().toString()) && fragment.emailPassword.getText().toString().length() > 0)
            {
                fragment.saveButton.setEnabled(true);
            }
    }
}
