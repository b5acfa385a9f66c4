/*
 * Binds an account-editor layout made of two new-password fields, an error text for each field, a
 * confirm button, and two LinearLayout sections. inflate creates the view detached, adds it to the
 * parent only when asked, and then delegates to bind. bind resolves all seven children by id. The
 * fields are public and final, so after one bind call callers read each view straight off the
 * binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrAccountEditorFacebookBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final EditText newPasswordConfirmEdit;

  @NonNull
  public final Button confirmButton;

  /**
   * Both section layouts are required; bind throws if either id is absent from the inflated tree.
   */
  @NonNull
  public final LinearLayout facebookDialog;

  @NonNull
  public final LinearLayout passwordDialog;

  /**
   * The two error texts pair with the two password fields; bind treats them as separate views and
   * checks each one.
   */
  @NonNull
  public final TextView newPasswordError;

  @NonNull
  public final TextView newPasswordConfirmError;

  private FrAccountEditorFacebookBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newPasswordEdit, @NonNull EditText newPasswordConfirmEdit,
      @NonNull Button confirmButton, @NonNull LinearLayout facebookDialog,
      @NonNull LinearLayout passwordDialog, @NonNull TextView newPasswordError,
      @NonNull TextView newPasswordConfirmError) {
    this.rootView = rootView;
    this.newPasswordEdit = newPasswordEdit;
    this.newPasswordConfirmEdit = newPasswordConfirmEdit;
    this.confirmButton = confirmButton;
    this.facebookDialog = facebookDialog;
    this.passwordDialog = passwordDialog;
    this.newPasswordError = newPasswordError;
    this.newPasswordConfirmError = newPasswordConfirmError;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAccountEditorFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created with parent only as a source of layout parameters; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_account_editor_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAccountEditorFacebookBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. For
    // example, a layout lacking only the confirm error text passes six checks and then throws with
    // R.id.t_error_message_fb_new_password_confirm.
    missingId: {
      id = R.id.account_editor_fb_new_password;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.account_editor_fb_new_password_confirm;
      EditText newPasswordConfirmEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmEdit == null) {
        break missingId;
      }

      id = R.id.button_password_confirm_facebook;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.facebook_dialog;
      LinearLayout facebookDialog = ViewBindings.findChildViewById(rootView, id);
      if (facebookDialog == null) {
        break missingId;
      }

      id = R.id.password_dialog;
      LinearLayout passwordDialog = ViewBindings.findChildViewById(rootView, id);
      if (passwordDialog == null) {
        break missingId;
      }

      id = R.id.t_error_message_fb_new_password;
      TextView newPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordError == null) {
        break missingId;
      }

      id = R.id.t_error_message_fb_new_password_confirm;
      TextView newPasswordConfirmError = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level element must be one.
      return new FrAccountEditorFacebookBinding((LinearLayout) rootView, newPasswordEdit,
          newPasswordConfirmEdit, confirmButton, facebookDialog, passwordDialog, newPasswordError,
          newPasswordConfirmError);
    }
    // The message carries the resource name of the first missing view, not the int id, so the
    // failing layout entry can be identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
