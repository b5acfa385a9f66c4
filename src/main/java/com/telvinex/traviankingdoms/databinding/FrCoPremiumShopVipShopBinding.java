/*
 * Turns the fr_co_premium_shop_vip_shop layout into a holder of its two required children, a
 * ProgressBar and a VIPShopOffersListView, under a ConstraintLayout root. inflate() builds the
 * view tree and passes it to bind(), and bind() also accepts a root that is already inflated; in
 * both cases bind() checks each child before it builds the holder.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.premiumshop.VIPShopOffersListView;

/**
 * Instances come only from bind(), so a holder exists only once both children have been found
 * non-null.
 */
public final class FrCoPremiumShopVipShopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final VIPShopOffersListView vipShopOffersListView;

  private FrCoPremiumShopVipShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull VIPShopOffersListView vipShopOffersListView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.vipShopOffersListView = vipShopOffersListView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoPremiumShopVipShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fr_co_premium_shop_vip_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoPremiumShopVipShopBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.vip_shop_offers_list_view;
      VIPShopOffersListView vipShopOffersListView = ViewBindings.findChildViewById(rootView, id);
      if (vipShopOffersListView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new FrCoPremiumShopVipShopBinding((ConstraintLayout) rootView, loadingProgressBar,
          vipShopOffersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
