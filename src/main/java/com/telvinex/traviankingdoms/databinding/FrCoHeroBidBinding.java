/*
 * Binds the fr_co_hero_bid layout: a ConstraintLayout root with a HeroAuctionBidListView and a
 * filter section. inflate produces the view tree and bind resolves the children in order, the list
 * first and then the filters, throwing on the first one that is missing.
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
import com.telvinex.traviankingdoms.ui.compose.composables.HeroAuctionBidListView;

public final class FrCoHeroBidBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeroAuctionBidListView auctionsListView;

  @NonNull
  public final MergeCellHeroBuybidsFilterBinding filters;

  private FrCoHeroBidBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeroAuctionBidListView auctionsListView,
      @NonNull MergeCellHeroBuybidsFilterBinding filters) {
    this.rootView = rootView;
    this.auctionsListView = auctionsListView;
    this.filters = filters;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoHeroBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_hero_bid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoHeroBidBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.auctions_list_view;
      HeroAuctionBidListView auctionsListView = ViewBindings.findChildViewById(rootView, id);
      if (auctionsListView == null) {
        break missingId;
      }

      id = R.id.filters;
      // The filter container is fetched as a plain View and passed to
      // MergeCellHeroBuybidsFilterBinding.bind; the field keeps the binding that call returns, not
      // the container view itself.
      View filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }
      // This nested bind runs only after the container was found, so a missing filters id is
      // reported by this method, while anything the nested call throws propagates out of this bind
      // unchanged.
      MergeCellHeroBuybidsFilterBinding binding_filters = MergeCellHeroBuybidsFilterBinding.bind(filters);

      return new FrCoHeroBidBinding((ConstraintLayout) rootView, auctionsListView, binding_filters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
