/*
 * Holds typed references to the views of the fr_co_chat_overview_private layout, so callers can
 * reach them without repeated lookups. Callers get an instance through inflate, which inflates the
 * layout and then calls bind, or by calling bind on a root inflated elsewhere. bind looks up six
 * child views by id in a fixed order and stops at the first one it cannot find, throwing with that
 * view's resource name. On success every public field is set and stays fixed for the life of the
 * binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.telvinex.traviankingdoms.R;

public final class FrCoChatOverviewPrivateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space arrowTopSpace;

  @NonNull
  public final RecyclerView chatsRecyclerView;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ExtendedFloatingActionButton newChatButton;

  @NonNull
  public final TextView noPrivateChatText;

  private FrCoChatOverviewPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space arrowTopSpace, @NonNull RecyclerView chatsRecyclerView,
      @NonNull ImageView downArrow, @NonNull ProgressBar loadingProgressBar,
      @NonNull ExtendedFloatingActionButton newChatButton, @NonNull TextView noPrivateChatText) {
    this.rootView = rootView;
    this.arrowTopSpace = arrowTopSpace;
    this.chatsRecyclerView = chatsRecyclerView;
    this.downArrow = downArrow;
    this.loadingProgressBar = loadingProgressBar;
    this.newChatButton = newChatButton;
    this.noPrivateChatText = noPrivateChatText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoChatOverviewPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fr_co_chat_overview_private, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FrCoChatOverviewPrivateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that was not
    // found, so only a complete set of six views reaches the constructor.
    missingId: {
      id = R.id.arrow_top_space;
      Space arrowTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (arrowTopSpace == null) {
        break missingId;
      }

      id = R.id.chats_recycler_view;
      RecyclerView chatsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatsRecyclerView == null) {
        break missingId;
      }

      id = R.id.down_arrow;
      ImageView downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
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

      id = R.id.no_private_chat_text;
      TextView noPrivateChatText = ViewBindings.findChildViewById(rootView, id);
      if (noPrivateChatText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FrCoChatOverviewPrivateBinding((ConstraintLayout) rootView, arrowTopSpace,
          chatsRecyclerView, downArrow, loadingProgressBar, newChatButton, noPrivateChatText);
    }
    // Example: if only down_arrow is absent, the two earlier lookups succeed, id is left at
    // R.id.down_arrow, and getResourceName turns it into the package-qualified name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
