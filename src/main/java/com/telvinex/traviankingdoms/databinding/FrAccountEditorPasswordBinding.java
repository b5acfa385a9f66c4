/*
 * Binds a password change form: old, new and confirm-new inputs, each a TravianTextInputLayout,
 * plus a LinearLayout container view. inflate creates the view without attaching it, adds it to
 * the parent when attachToParent is true, and passes it to bind. bind finds all four children by
 * id. It returns a binding whose fields are all non-null, or it throws naming the first absent
 * view.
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

public final class FrAccountEditorPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TravianTextInputLayout newPasswordLayout;

  @NonNull
  public final TravianTextInputLayout newPasswordConfirmLayout;

  @NonNull
  public final TravianTextInputLayout oldPasswordLayout;

  /**
   * The container is looked up from the root like the inputs, so bind does not depend on whether
   * the inputs sit inside it.
   */
  @NonNull
  public final LinearLayout passwordInputContainer;

  private FrAccountEditorPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TravianTextInputLayout newPasswordLayout,
      @NonNull TravianTextInputLayout newPasswordConfirmLayout,
      @NonNull TravianTextInputLayout oldPasswordLayout,
      @NonNull LinearLayout passwordInputContainer) {
    this.rootView = rootView;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordConfirmLayout = newPasswordConfirmLayout;
    this.oldPasswordLayout = oldPasswordLayout;
    this.passwordInputContainer = passwordInputContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAccountEditorPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted here; it only matters if attachToParent is true, where addView on
    // null throws NullPointerException.
    View root = inflater.inflate(R.layout.fr_account_editor_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAccountEditorPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is new, confirm-new, old, then the container. A layout that lacks the
    // old-password input therefore fails on the third check and reports R.id.old_password_box.
    missingId: {
      id = R.id.new_password_box;
      TravianTextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.new_password_confirm_box;
      TravianTextInputLayout newPasswordConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmLayout == null) {
        break missingId;
      }

      id = R.id.old_password_box;
      TravianTextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      id = R.id.password_input_container;
      LinearLayout passwordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FrAccountEditorPasswordBinding((LinearLayout) rootView, newPasswordLayout,
          newPasswordConfirmLayout, oldPasswordLayout, passwordInputContainer);
    }
    // Built only after a break, this message turns the stored id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
