/*
 * Wraps the fr_co_chat_overview_public layout with typed fields for its chat list and its loading
 * indicator. inflate inflates the layout, optionally adds it to parent, then hands the root to
 * bind; bind can also be called on a root inflated elsewhere. bind requires both views and throws
 * naming the first one it cannot find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoChatOverviewPublicBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatsRecyclerView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FrCoChatOverviewPublicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatsRecyclerView, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.chatsRecyclerView = chatsRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoChatOverviewPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_chat_overview_public, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoChatOverviewPublicBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in order, chats_recycler_view and then loading_progress_bar. For example, if the
    // list is present but the progress bar is not, the break leaves id at
    // R.id.loading_progress_bar for the error below.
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

      return new FrCoChatOverviewPublicBinding((ConstraintLayout) rootView, chatsRecyclerView,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
