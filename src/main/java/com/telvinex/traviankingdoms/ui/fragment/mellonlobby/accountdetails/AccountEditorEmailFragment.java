/*
 * Editor dialog for changing the account email. It holds a new-address input, a confirmation input
 * and a password input, all injected by its generated binding.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import butterknife.BindView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;

public class AccountEditorEmailFragment extends BaseAccountEditorDialogFragment {
    /**
     * Each of the three inputs must exist in the dialog's layout, or binding fails.
     */
    @BindView(R.id.account_editor_et_new_email)
    TravianTextInputLayout mEmailEditText;
    @BindView(R.id.account_editor_et_new_email_confirm)
    TravianTextInputLayout mEmailEditTextConfirm;
    @BindView(R.id.account_editor_et_email_password)
    TravianTextInputLayout mEmailPassword;

}
