/*
 * Holds typed references to the hero inventory screen: a ConstraintLayout root with an included
 * filters block, a RecyclerView of items and a progress bar. inflate loads the
 * fr_co_hero_inventory layout and calls bind. bind wraps the included filters view in its own
 * binding before it looks up the remaining two views.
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

public final class FrCoHeroInventoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a view; the included filters layout's own views are reached
   * through this object.
   */
  @NonNull
  public final MergeCellHeroInventoryFiltersBinding filters;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private FrCoHeroInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MergeCellHeroInventoryFiltersBinding filters, @NonNull RecyclerView itemsRecyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.filters = filters;
    this.itemsRecyclerView = itemsRecyclerView;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoHeroInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_hero_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoHeroInventoryBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.filters;
      // Found as a plain View, because only its binding type matters; bind below receives it as
      // that binding's root.
      View filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }
      // The nested bind runs before the recycler and progress bar lookups, so its outcome comes
      // first.
      MergeCellHeroInventoryFiltersBinding binding_filters = MergeCellHeroInventoryFiltersBinding.bind(filters);

      id = R.id.items_recycler_view;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      // Resource id progress_bar; this screen does not use loading_progress_bar, so an error
      // message shows this name.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The nested binding object is stored in place of the raw filters view; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FrCoHeroInventoryBinding((ConstraintLayout) rootView, binding_filters,
          itemsRecyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
