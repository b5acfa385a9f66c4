/*
 * Butterknife view binding for AbstractLoginActivity. The constructor looks up the login screen's
 * views in source, assigns them to the activity's fields and attaches debounced click listeners
 * that call the activity's handlers. unbind undoes all of this and may run only once after
 * construction.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.telvinex.traviankingdoms.R;

public class AbstractLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private AbstractLoginActivity target;

  /**
   * These view fields keep the clickable views so unbind can detach their listeners later.
   */
  private View view2131296423;

  private View view2131297200;

  private View view2131297182;

  private View view2131297184;

  public AbstractLoginActivity_ViewBinding(final AbstractLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error message.
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUsernameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditText'", EditText.class);
    // This view is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.b_login, "field 'mLoginButton' and method 'loginClicked'");
    target.mLoginButton = Utils.castView(view, R.id.b_login, "field 'mLoginButton'", Button.class);
    view2131296423 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so rapid taps call loginClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
    // The crash button and the two social login buttons below are bound only as fields, with no
    // click handler here.
    target.mCrashButton = Utils.findRequiredViewAsType(source, R.id.b_crash, "field 'mCrashButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.fb_btn_login, "field 'mButtonFacebookLogin' and method 'onFbCLick'");
    target.mButtonFacebookLogin = Utils.castView(view, R.id.fb_btn_login, "field 'mButtonFacebookLogin'", LoginButton.class);
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbCLick();
      }
    });
    target.mButtonGoolePlusLogin = Utils.findRequiredViewAsType(source, R.id.gp_btn_login, "field 'mButtonGoolePlusLogin'", Button.class);
    target.mButtonVkontakteLogin = Utils.findRequiredViewAsType(source, R.id.vk_btn_login, "field 'mButtonVkontakteLogin'", Button.class);
    // The clear buttons are bound only for their click methods, so the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.et_password_clear_button, "method 'clearPasswordClicked'");
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_username_clear_button, "method 'clearUsernameClicked'");
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUsernameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AbstractLoginActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;
    target.mCrashButton = null;
    target.mButtonFacebookLogin = null;
    target.mButtonGoolePlusLogin = null;
    target.mButtonVkontakteLogin = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
  }
}
