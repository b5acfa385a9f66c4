/*
 * Wraps a single ChatMenuView inside the ConstraintLayout root of the ov_chat_menu layout. inflate
 * creates the layout without attaching it, optionally adds it to parent, then calls bind. bind
 * returns the holder when chat_menu_view is found and otherwise throws a NullPointerException
 * naming that id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuView;

public final class OvChatMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatMenuView chatMenuView;

  private OvChatMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatMenuView chatMenuView) {
    this.rootView = rootView;
    this.chatMenuView = chatMenuView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvChatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ov_chat_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvChatMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_menu_view;
      ChatMenuView chatMenuView = ViewBindings.findChildViewById(rootView, id);
      if (chatMenuView == null) {
        break missingId;
      }

      // With only one lookup, a missing chat_menu_view is the only case that reaches the throw
      // below. A root that is not a ConstraintLayout throws ClassCastException here instead.
      return new OvChatMenuBinding((ConstraintLayout) rootView, chatMenuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
