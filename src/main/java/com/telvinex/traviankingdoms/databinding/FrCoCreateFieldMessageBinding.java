/*
 * Gives typed access to the fr_co_create_field_message layout. Its root is a ScrollView holding a
 * content group, a create button, a loading indicator, a message container, a message text field
 * and a field-message visibility view. Instances come only from inflate or bind, because the
 * constructor is private. bind looks up the six views in a fixed order and either returns a
 * binding with all of them set or throws naming the first absent id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.FieldMessageVisibilityView;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

public final class FrCoCreateFieldMessageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Button createFieldMessageButton;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ConstraintContentBoxView messageContainer;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final FieldMessageVisibilityView visibilityView;

  private FrCoCreateFieldMessageBinding(@NonNull ScrollView rootView,
      @NonNull Group contentGroup, @NonNull Button createFieldMessageButton,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull ConstraintContentBoxView messageContainer, @NonNull EditText messageEditText,
      @NonNull FieldMessageVisibilityView visibilityView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.createFieldMessageButton = createFieldMessageButton;
    this.loadingProgressBar = loadingProgressBar;
    this.messageContainer = messageContainer;
    this.messageEditText = messageEditText;
    this.visibilityView = visibilityView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoCreateFieldMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_create_field_message, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoCreateFieldMessageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null result; id then holds that view's id for the error message
    // below.
    missingId: {
      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.create_field_message_button;
      Button createFieldMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (createFieldMessageButton == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.message_container;
      // findChildViewById is generic, so the custom type is returned with no cast written here; a
      // view of another class under this id would fail at this assignment with ClassCastException.
      ConstraintContentBoxView messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.visibility_view;
      FieldMessageVisibilityView visibilityView = ViewBindings.findChildViewById(rootView, id);
      if (visibilityView == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a ScrollView.
      return new FrCoCreateFieldMessageBinding((ScrollView) rootView, contentGroup,
          createFieldMessageButton, loadingProgressBar, messageContainer, messageEditText,
          visibilityView);
    }
    // Example: if the edit text is missing, id ends as R.id.message_edit_text and visibility_view
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
