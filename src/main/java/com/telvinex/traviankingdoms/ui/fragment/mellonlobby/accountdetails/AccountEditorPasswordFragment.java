/*
 * Editor dialog for changing a password on accounts without a Facebook value. It has old, new and
 * confirmation inputs injected by the generated binding.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import butterknife.BindView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;

public class AccountEditorPasswordFragment extends BaseAccountEditorDialogFragment {

    /**
     * All three inputs are TravianTextInputLayout and must exist in the layout, or binding throws.
     */
    @BindView(R.id.old_password_box)
    TravianTextInputLayout mOldPasswordInputView;

    @BindView(R.id.new_password_box)
    TravianTextInputLayout mNewPasswordInputView;

    @BindView(R.id.new_password_confirm_box)
    TravianTextInputLayout mNewPasswordConfirmInputView;
}
