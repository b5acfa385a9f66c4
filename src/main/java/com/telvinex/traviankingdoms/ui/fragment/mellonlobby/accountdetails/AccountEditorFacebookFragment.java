/*
 * Password editor opened for players whose lobby profile has a Facebook value. It holds two
 * container layouts, new-password and confirmation fields with their own error labels, and a
 * confirm button. The generated binding attaches that button to onConfirmFacebookClicked through a
 * debouncing listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;

public class AccountEditorFacebookFragment extends BaseAccountEditorDialogFragment {
    @BindView(R.id.facebook_dialog)
    LinearLayout mFacebookDialog;
    @BindView(R.id.password_dialog)
    LinearLayout mPasswordDialog;
    @BindView(R.id.account_editor_fb_new_password)
    EditText mNewPasswordEditText;
    @BindView(R.id.account_editor_fb_new_password_confirm)
    EditText mConfirmPasswordEditText;
    @BindView(R.id.t_error_message_fb_new_password)
    TextView mNewPasswordEditErrorText;
    @BindView(R.id.t_error_message_fb_new_password_confirm)
    TextView mNewPasswordEditConfirmErrorText;

    /**
     * Package-private, which is enough because the generated binding in the same package calls it
     * directly; that binding only calls it on a confirm-button click.
     */
    @OnClick(R.id.button_password_confirm_facebook)
    void onConfirmFacebookClicked() {

    }
}
