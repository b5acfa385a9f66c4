/*
 * Inflates or wraps the ac_login layout and holds typed references to its thirteen required child
 * views plus the ConstraintLayout root. Both inflate overloads end in bind, which looks up each
 * child by ID in a fixed order. It either returns a fully populated binding or throws on the first
 * view it cannot find. Every field is final and set once in the private constructor, so a binding
 * never holds a partial set of views.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telvinex.traviankingdoms.R;

public final class AcLoginBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object bind received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button crashButton;

  public final Button loginButton;

  public final EditText passwordEditText;

  public final EditText usernameEditText;

  public final TextInputLayout usernameLayout;

  /**
   * Typed as the Facebook SDK LoginButton rather than a plain Button, so bind fails with a
   * ClassCastException if the layout puts another widget type under fb_btn_login.
   */
  public final LoginButton facebookLoginButton;

  public final Button googleLoginButton;

  public final TextView legalNotice;

  public final ImageView logo;

  public final TextInputLayout passwordLayout;

  public final TextView languageText;

  public final TextView versionText;

  public final Button vkLoginButton;

  /**
   * Private so that bind is the only way to create a binding, and bind passes only non-null views.
   */
  private AcLoginBinding(ConstraintLayout rootView, Button crashButton, Button loginButton,
      EditText passwordEditText, EditText usernameEditText, TextInputLayout usernameLayout,
      LoginButton facebookLoginButton, Button googleLoginButton, TextView legalNotice,
      ImageView logo, TextInputLayout passwordLayout, TextView languageText, TextView versionText,
      Button vkLoginButton) {
    this.rootView = rootView;
    this.crashButton = crashButton;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.usernameEditText = usernameEditText;
    this.usernameLayout = usernameLayout;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.legalNotice = legalNotice;
    this.logo = logo;
    this.passwordLayout = passwordLayout;
    this.languageText = languageText;
    this.versionText = versionText;
    this.vkLoginButton = vkLoginButton;
  }

  public static AcLoginBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the layout root is inflated without a parent to build its
    // LayoutParams from and is not attached anywhere.
    return AcLoginBinding.inflate(inflater, null, false);
  }

  public static AcLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself. With
    // true, inflate would return the parent instead, and bind would search the wrong view.
    View view = inflater.inflate(R.layout.ac_login, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, or
      // this call throws a NullPointerException.
      parent.addView(view);
    }
    return AcLoginBinding.bind(view);
  }

  public static AcLoginBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.b_crash;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.b_login;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.et_username_layout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.fb_btn_login;
      LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.gp_btn_login;
      Button googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.legal_notice;
      TextView legalNotice = ViewBindings.findChildViewById(rootView, id);
      if (legalNotice == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_edit_text_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.vk_btn_login;
      Button vkLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (vkLoginButton == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded, so a root that is not a
      // ConstraintLayout shows up as a ClassCastException, not as a missing-ID error.
      return new AcLoginBinding((ConstraintLayout) rootView, crashButton, loginButton,
          passwordEditText, usernameEditText, usernameLayout, facebookLoginButton, googleLoginButton,
          legalNotice, logo, passwordLayout, languageText, versionText, vkLoginButton);
    }
    // Reached only through a break. It turns the numeric ID into its package-qualified resource
    // name; for example, a missing b_login gives a message ending in id/b_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
