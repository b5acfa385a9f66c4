/*
 * Binds the three required views of the fr_co_premium_shop_credit_packages layout, which has a
 * ConstraintLayout root. inflate builds the layout unattached, adds it to the parent on request,
 * and passes it to bind. bind stops at the first absent id and throws a NullPointerException
 * naming it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopCreditPackagesScreenView;

public final class FrCoPremiumShopCreditPackagesBinding {
  private final ConstraintLayout rootView;

  /**
   * The found view must be of the app's PremiumShopCreditPackagesScreenView class, or the
   * assignment in bind fails with ClassCastException.
   */
  public final PremiumShopCreditPackagesScreenView creditPackagesScreen;

  public final ProgressBar loadingProgressBar;

  public final TextView shopNotAvailableTextView;

  private FrCoPremiumShopCreditPackagesBinding(ConstraintLayout rootView,
      PremiumShopCreditPackagesScreenView creditPackagesScreen,
      ProgressBar loadingProgressBar, TextView shopNotAvailableTextView) {
    this.rootView = rootView;
    this.creditPackagesScreen = creditPackagesScreen;
    this.loadingProgressBar = loadingProgressBar;
    this.shopNotAvailableTextView = shopNotAvailableTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrCoPremiumShopCreditPackagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root, not the parent, as the value handed to bind.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fr_co_premium_shop_credit_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCoPremiumShopCreditPackagesBinding bind(View rootView) {
    // Every missing view breaks out of the block with its id for the error message.
    int id;
    // The checks run in the order credit_packages_screen, loading_progress_bar,
    // shop_not_available_text_view. If the last two are both absent, only loading_progress_bar is
    // named.
    missingId: {
      id = R.id.credit_packages_screen;
      PremiumShopCreditPackagesScreenView creditPackagesScreen = ViewBindings.findChildViewById(rootView, id);
      if (creditPackagesScreen == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.shop_not_available_text_view;
      TextView shopNotAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopNotAvailableTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups have succeeded.
      return new FrCoPremiumShopCreditPackagesBinding((ConstraintLayout) rootView,
          creditPackagesScreen, loadingProgressBar, shopNotAvailableTextView);
    }
    // Reached only through a break, with id holding the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
