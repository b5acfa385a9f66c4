/*
 * Binds the fr_ca_grid layout, whose root is a LockableScrollView. It exposes an ExpandGridView,
 * header and footer FrameLayouts, empty and error TextViews and a ProgressBar. inflate creates the
 * views and calls bind, which checks six IDs in order and throws naming the first missing one. A
 * returned binding therefore always has every field set.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView;

public final class FrCaGridBinding {
  /**
   * The root type here is the scroll view itself, so getRoot returns it without another cast.
   */
  private final LockableScrollView rootView;

  public final TextView emptyView;

  public final TextView errorView;

  /**
   * footer_container and header_container are looked up only under this root. The same ID names in
   * other layouts do not interfere.
   */
  public final FrameLayout footerContainer;

  public final ExpandGridView gridView;

  public final FrameLayout headerContainer;

  public final ProgressBar progressBar;

  private FrCaGridBinding(LockableScrollView rootView, TextView emptyView,
      TextView errorView, FrameLayout footerContainer,
      ExpandGridView gridView, FrameLayout headerContainer,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.footerContainer = footerContainer;
    this.gridView = gridView;
    this.headerContainer = headerContainer;
    this.progressBar = progressBar;
  }

  public LockableScrollView getRoot() {
    return rootView;
  }

  public static FrCaGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root for bind. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fr_ca_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCaGridBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that failed.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.footer_container;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.grid_view;
      ExpandGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast last. If the layout's root is not a LockableScrollView, this throws
      // ClassCastException after all six lookups.
      return new FrCaGridBinding((LockableScrollView) rootView, emptyView, errorView, footerContainer, gridView, headerContainer, progressBar);
    }
    // Example: empty_view and error_view are found but footer_container is missing. The block
    // breaks with id set to R.id.footer_container, which names the view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
