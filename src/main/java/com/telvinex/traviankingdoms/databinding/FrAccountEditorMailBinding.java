/*
 * Binds an e-mail change form: a password input and two e-mail inputs, each a
 * TravianTextInputLayout, under a LinearLayout root. inflate makes the view detached, attaches it
 * to the parent only on request, and then calls bind. bind resolves each child by id or throws
 * using the missing view's resource name.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;

public final class FrAccountEditorMailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bound views are the TravianTextInputLayout wrappers themselves; no inner text field is
   * looked up here.
   */
  @NonNull
  public final TravianTextInputLayout emailPasswordLayout;

  @NonNull
  public final TravianTextInputLayout newEmailLayout;

  @NonNull
  public final TravianTextInputLayout newEmailConfirmLayout;

  private FrAccountEditorMailBinding(@NonNull LinearLayout rootView,
      @NonNull TravianTextInputLayout emailPasswordLayout,
      @NonNull TravianTextInputLayout newEmailLayout,
      @NonNull TravianTextInputLayout newEmailConfirmLayout) {
    this.rootView = rootView;
    this.emailPasswordLayout = emailPasswordLayout;
    this.newEmailLayout = newEmailLayout;
    this.newEmailConfirmLayout = newEmailConfirmLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAccountEditorMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout parameters resolve against
    // parent, while the view stays detached until addView.
    View root = inflater.inflate(R.layout.fr_account_editor_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAccountEditorMailBinding bind(@NonNull View rootView) {
    int id;
    // The checks run password, new e-mail, then confirmation. A layout missing both e-mail inputs
    // reports only R.id.account_editor_et_new_email, because the block exits at the first failure.
    missingId: {
      id = R.id.account_editor_et_email_password;
      TravianTextInputLayout emailPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailPasswordLayout == null) {
        break missingId;
      }

      id = R.id.account_editor_et_new_email;
      TravianTextInputLayout newEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (newEmailLayout == null) {
        break missingId;
      }

      id = R.id.account_editor_et_new_email_confirm;
      TravianTextInputLayout newEmailConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (newEmailConfirmLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind works only on views whose top element has that
      // type.
      return new FrAccountEditorMailBinding((LinearLayout) rootView, emailPasswordLayout,
          newEmailLayout, newEmailConfirmLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
