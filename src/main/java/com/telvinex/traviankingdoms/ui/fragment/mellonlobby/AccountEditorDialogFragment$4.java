package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.KeyEvent;
import android.view.View;

class AccountEditorDialogFragment$4 implements View.OnKeyListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$4(AccountEditorDialogFragment accounteditordialogfragment)
    {
        fragment = accounteditordialogfragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // Validates on key-down of Enter (action 0, key code 66) and consumes that event. All
        // other keys pass through.
        if(keyevent.getAction() == 0 && i == 66)
        {
            fragment.validateForm();
            return true;
        } else
        {
            return false;
        }
    }
}
