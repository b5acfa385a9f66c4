/*
 * Binds the fr_co_chat_overview_society_kingdom layout to four typed view fields: a chat list, a
 * loading indicator, a new-chat button and a not-member text view. inflate produces the root and
 * passes it to bind, which resolves each view by id in declaration order. The first missing id
 * ends the lookup and becomes a NullPointerException carrying that id's resource name, so any
 * returned binding has all four fields set.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvinex.traviankingdoms.R;

public final class FrCoChatOverviewSocietyKingdomBinding {
  /**
   * Exposed only through getRoot, and set from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatsRecyclerView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ExtendedFloatingActionButton newChatButton;

  @NonNull
  public final TextView notMemberTextView;

  private FrCoChatOverviewSocietyKingdomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatsRecyclerView, @NonNull ProgressBar loadingProgressBar,
      @NonNull ExtendedFloatingActionButton newChatButton,
      @NonNull TextView notMemberTextView) {
    this.rootView = rootView;
    this.chatsRecyclerView = chatsRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
    this.newChatButton = newChatButton;
    this.notMemberTextView = notMemberTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoChatOverviewSocietyKingdomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent;
    // attaching, when requested, is done below.
    View root = inflater.inflate(R.layout.fr_co_chat_overview_society_kingdom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoChatOverviewSocietyKingdomBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break from any check skips the constructor and falls through to the throw, with id naming
    // the missing view. Success on all four lookups is the only path to a binding.
    missingId: {
      id = R.id.chats_recycler_view;
      RecyclerView chatsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.new_chat_button;
      ExtendedFloatingActionButton newChatButton = ViewBindings.findChildViewById(rootView, id);
      if (newChatButton == null) {
        break missingId;
      }

      id = R.id.not_member_text_view;
      TextView notMemberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notMemberTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FrCoChatOverviewSocietyKingdomBinding((ConstraintLayout) rootView, chatsRecyclerView,
          loadingProgressBar, newChatButton, notMemberTextView);
    }
    // Example: if new_chat_button is absent, the list and progress bar are found, id stays at
    // R.id.new_chat_button, and the not_member_text_view lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
