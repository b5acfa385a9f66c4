/*
 * Holds typed references to the hero offers screen: a ConstraintLayout root with an empty-state
 * TextView, a RecyclerView of offers and a progress bar. inflate loads the fr_co_hero_offers
 * layout and calls bind. bind finds the three children in declaration order and throws
 * NullPointerException naming the first one that is missing.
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

import com.telvinex.traviankingdoms.R;

public final class FrCoHeroOffersBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Has to exist in the layout for bind to succeed, whether or not it is shown.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView offersItemsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private FrCoHeroOffersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView offersItemsRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.offersItemsRecyclerView = offersItemsRecyclerView;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoHeroOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; when attachToParent is true, the root is attached
    // below and parent must be non-null.
    View root = inflater.inflate(R.layout.fr_co_hero_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoHeroOffersBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Order of lookups sets which id is reported: with both empty_text and progress_bar absent,
    // the break happens at empty_text.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.offers_items_recycler_view;
      RecyclerView offersItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (offersItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new FrCoHeroOffersBinding((ConstraintLayout) rootView, emptyText,
          offersItemsRecyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
