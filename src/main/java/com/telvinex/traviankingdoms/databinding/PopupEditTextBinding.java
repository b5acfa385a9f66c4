/*
 * Holds typed references to the four child views of a popup with a text field, all found under a
 * ConstraintLayout root. The only entry point is bind, which takes a root the caller has already
 * inflated. It looks each child up by id in a fixed order. It either builds the holder or throws
 * NullPointerException naming the first id it could not find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

public final class PopupEditTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintContentBoxView editTextContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button submitButton;

  private PopupEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ConstraintContentBoxView editTextContainer, @NonNull TextView errorText,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextContainer = editTextContainer;
    this.errorText = errorText;
    this.submitButton = submitButton;
  }

  @NonNull
  public static PopupEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before searching, so after a break id still holds the id that failed. The
    // lookups stop at the first miss: if edit_text_container is absent, error_text and
    // submit_button are never searched.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_container;
      ConstraintContentBoxView editTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTextContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only once all four children have been found.
      return new PopupEditTextBinding((ConstraintLayout) rootView, editText, editTextContainer,
          errorText, submitButton);
    }
    // getResourceName renders the numeric id in package:type/entry form, so the message names the
    // layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
