/*
 * Focus listener on the password and email fields. Both gaining and losing focus rerun
 * validateForm, which refreshes the error labels and the save button.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

class AccountEditorDialogFragment$3 implements View.OnFocusChangeListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$3(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        fragment.validateForm();
    }
}
