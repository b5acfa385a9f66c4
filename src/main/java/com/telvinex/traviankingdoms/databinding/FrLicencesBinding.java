/*
 * Binds the fr_licences layout, a ConstraintLayout root, to a recycler view, a progress bar, a
 * toolbar and a toolbar decoration. inflate builds the tree and hands its root to bind; bind looks
 * up the four ids in turn, casts the root and builds the instance, or throws naming the first
 * missing id. Nothing is read from or set on the views here.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * Screen for showing used licences / libraries
 */
public final class FrLicencesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView librariesRecyclerView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held as a plain View, so bind accepts any view class under toolbar_decoration and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View toolbarDecoration;

  private FrLicencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView librariesRecyclerView, @NonNull ProgressBar loadingProgressBar,
      @NonNull Toolbar toolbar, @NonNull View toolbarDecoration) {
    this.rootView = rootView;
    this.librariesRecyclerView = librariesRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
    this.toolbar = toolbar;
    this.toolbarDecoration = toolbarDecoration;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrLicencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means bind receives the layout root, not parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fr_licences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrLicencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.libraries_recycler_view;
      RecyclerView librariesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (librariesRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // R.id.toolbar is a single shared id constant, but the lookup only searches below this root,
      // so a toolbar outside this tree is not matched.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_decoration;
      View toolbarDecoration = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDecoration == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FrLicencesBinding((ConstraintLayout) rootView, librariesRecyclerView,
          loadingProgressBar, toolbar, toolbarDecoration);
    }
    // id holds the value of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
