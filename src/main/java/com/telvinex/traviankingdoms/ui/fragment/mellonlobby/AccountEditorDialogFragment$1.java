/*
 * Error callback passed to the MellonController calls. It looks up localized text under the
 * MellonError key, using the error code as postfix. It passes that text to Crouton and then opens
 * the fragment's error dialog with the same message.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.jni.MellonController.OnErrorListener;
import com.telvinex.traviankingdoms.ui.custom.crouton.Crouton;
import com.telvinex.traviankingdoms.ui.custom.crouton.Style;
import com.telvinex.traviankingdoms.util.localization.Loca;

class AccountEditorDialogFragment$1 implements MellonController.OnErrorListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$1(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorcode)
    {
        Crouton croutonalert = Crouton.a(fragment.getActivity(), Loca.getStringWithPostfix("MellonError", Integer.valueOf(errorcode)), Style.a);
        croutonalert.b();
        String message = Loca.getStringWithPostfix("MellonError", errorcode);
        // Goes through the static bridge because the two-string showErrorDialog is private in the
        // fragment.
        AccountEditorDialogFragment.showErrorDialog(fragment, Loca.getString(2131166281), message);
    }
}
