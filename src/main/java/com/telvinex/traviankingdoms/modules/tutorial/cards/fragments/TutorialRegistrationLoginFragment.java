/*
 * Binds the email, password, submit button, warning and password-error views of its layout through
 * ButterKnife and handles clicks on the submit and back-navigation views. The back-navigation
 * handler only writes an error-level log entry naming this class.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.TRLog;

public class TutorialRegistrationLoginFragment extends BaseFragment
{
    @BindView(R.id.tutorial_register_login_email)
    EditText mEmailEditText;

    @BindView(R.id.tutorial_register_login_password)
    EditText mPasswordEditText;

    @BindView(R.id.tutorial_register_login_submit)
    Button mSubmitButton;

    @BindView(R.id.tutorial_register_login_warning_text)
    TextView mWarningTextView;

    @BindView(R.id.tutorial_register_login_error_text)
    TextView mPasswordErrorTextView;

    @OnClick(R.id.tutorial_register_login_submit)
    public void onClickSubmit(View button)
    {

    }

    @OnClick(R.id.tutorial_register_login_navigation_back)
    public void onClickNavigationBack(View button)
    {
        TRLog.e(getClass(), "btn presed");
    }
}
