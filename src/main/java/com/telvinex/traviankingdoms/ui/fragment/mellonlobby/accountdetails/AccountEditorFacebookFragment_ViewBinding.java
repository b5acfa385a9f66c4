/*
 * Binds the Facebook password editor's layouts, plain EditText inputs and error labels onto its
 * fields. It also attaches a debouncing click listener that forwards confirm-button taps to
 * onConfirmFacebookClicked. Every lookup is required, so the layout must contain all seven ids.
 * The confirm button is kept only as a local reference for unbind, which clears the six fields,
 * detaches the listener and releases the target once; a second unbind throws. Unlike the other
 * editors, these inputs are cast as EditText and TextView, so the layout must provide those widget
 * types.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AccountEditorFacebookFragment_ViewBinding implements Unbinder {
  private AccountEditorFacebookFragment target;

  /**
   * The confirm button has no fragment field, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View mPasswordConfirmFacebookView;

  public AccountEditorFacebookFragment_ViewBinding(final AccountEditorFacebookFragment target,
      View source) {
    this.target = target;

    View view;
    target.mFacebookDialog = Utils.findRequiredViewAsType(source, R.id.facebook_dialog, "field 'mFacebookDialog'", LinearLayout.class);
    target.mPasswordDialog = Utils.findRequiredViewAsType(source, R.id.password_dialog, "field 'mPasswordDialog'", LinearLayout.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.account_editor_fb_new_password, "field 'mNewPasswordEditText'", EditText.class);
    target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.account_editor_fb_new_password_confirm, "field 'mConfirmPasswordEditText'", EditText.class);
    target.mNewPasswordEditErrorText = Utils.findRequiredViewAsType(source, R.id.t_error_message_fb_new_password, "field 'mNewPasswordEditErrorText'", TextView.class);
    target.mNewPasswordEditConfirmErrorText = Utils.findRequiredViewAsType(source, R.id.t_error_message_fb_new_password_confirm, "field 'mNewPasswordEditConfirmErrorText'", TextView.class);
    // Unlike the lookups above, this assigns no field; only the click wiring is needed.
    view = Utils.findRequiredView(source, R.id.button_password_confirm_facebook, "method 'onConfirmFacebookClicked'");
    mPasswordConfirmFacebookView = view;
    // The target parameter is final so this anonymous listener can capture it; the listener keeps
    // calling that fragment until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmFacebookClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountEditorFacebookFragment target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFacebookDialog = null;
    target.mPasswordDialog = null;
    target.mNewPasswordEditText = null;
    target.mConfirmPasswordEditText = null;
    target.mNewPasswordEditErrorText = null;
    target.mNewPasswordEditConfirmErrorText = null;

    // Detached last so the button no longer keeps the fragment reachable after unbind.
    mPasswordConfirmFacebookView.setOnClickListener(null);
    mPasswordConfirmFacebookView = null;
  }
}
