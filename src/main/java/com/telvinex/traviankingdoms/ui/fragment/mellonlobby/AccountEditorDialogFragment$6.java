/*
 * Click on the dialog's background. It hides the soft keyboard, then performs the activity's back
 * handling.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

import com.evralin.util.KeyboardUtil;

class AccountEditorDialogFragment$6 implements android.view.View.OnClickListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$6(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        KeyboardUtil.hideKeyboard(fragment.getActivity());
        fragment.getActivity().onBackPressed();
    }
}
