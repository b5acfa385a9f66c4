/*
 * Click on the password-setup button shown to accounts without a password. It sets
 * facebookPasswordRequested, which changes how onSaveClicked saves, hides the info panel and opens
 * the password editor.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

class AccountEditorDialogFragment$12 implements View.OnClickListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$12(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.facebookPasswordRequested = true;
        fragment.passwordFacebookInfo.setVisibility(View.GONE);
        fragment.showPasswordEditor();
    }
}
