/*
 * Binds the fr_co_hero_buy layout, a ConstraintLayout with a HeroAuctionBuyListView, a filter
 * section and a TextView for the no-active-auctions message. It uses the same lookup order as the
 * bid screen's binding and the same MergeCellHeroBuybidsFilterBinding type for its filters. bind
 * is the single place that checks all three children, and inflate always goes through it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.HeroAuctionBuyListView;

public final class FrCoHeroBuyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeroAuctionBuyListView auctionsListView;

  @NonNull
  public final MergeCellHeroBuybidsFilterBinding filters;

  @NonNull
  public final TextView noActiveAuctionsMessage;

  private FrCoHeroBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeroAuctionBuyListView auctionsListView,
      @NonNull MergeCellHeroBuybidsFilterBinding filters,
      @NonNull TextView noActiveAuctionsMessage) {
    this.rootView = rootView;
    this.auctionsListView = auctionsListView;
    this.filters = filters;
    this.noActiveAuctionsMessage = noActiveAuctionsMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoHeroBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_hero_buy, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoHeroBuyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.auctions_list_view;
      HeroAuctionBuyListView auctionsListView = ViewBindings.findChildViewById(rootView, id);
      if (auctionsListView == null) {
        break missingId;
      }

      id = R.id.filters;
      View filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }
      // The nested filter binding is created before the message view is checked. If
      // no_active_auctions_message is missing, that binding is dropped and the error names the
      // message id.
      MergeCellHeroBuybidsFilterBinding binding_filters = MergeCellHeroBuybidsFilterBinding.bind(filters);

      id = R.id.no_active_auctions_message;
      TextView noActiveAuctionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noActiveAuctionsMessage == null) {
        break missingId;
      }

      // All three children were found by this point; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FrCoHeroBuyBinding((ConstraintLayout) rootView, auctionsListView, binding_filters,
          noActiveAuctionsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
