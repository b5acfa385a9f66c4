/*
 * Second-button listener for the fragment's error dialog. A click dismisses the dialog it was
 * created with and does nothing else.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;

class AccountEditorDialogFragment$2 implements android.view.View.OnClickListener {
    final AccountEditorDialogFragment fragment;
    final TravianStandardDialog dialog;

    AccountEditorDialogFragment$2(AccountEditorDialogFragment fragment, TravianStandardDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
