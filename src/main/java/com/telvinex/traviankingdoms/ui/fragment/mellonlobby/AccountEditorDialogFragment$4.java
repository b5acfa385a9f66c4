package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.KeyEvent;
import android.view.View;

class AccountEditorDialogFragment$4 implements View.OnKeyListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$4(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Validates on key-down of Enter and consumes that event. All other keys pass through.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            fragment.validateForm();
            return true;
        } else
        {
            return false;
        }
    }
}
