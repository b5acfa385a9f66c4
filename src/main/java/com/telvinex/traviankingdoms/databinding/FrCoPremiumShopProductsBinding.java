/*
 * Binds the fr_co_premium_shop_products layout, whose only required view is loading_progress_bar,
 * under a ConstraintLayout root. inflate builds the layout unattached, adds it to the parent on
 * request, and passes it to bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoPremiumShopProductsBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar loadingProgressBar;

  private FrCoPremiumShopProductsBinding(ConstraintLayout rootView,
      ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrCoPremiumShopProductsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fr_co_premium_shop_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCoPremiumShopProductsBinding bind(View rootView) {
    // With only one id to check, no labeled block is needed. A missing view throws right away with
    // its resource name.
    int id = R.id.loading_progress_bar;
    ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
    if (loadingProgressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup has succeeded, so a root of another type fails here with
    // ClassCastException.
    return new FrCoPremiumShopProductsBinding((ConstraintLayout) rootView, loadingProgressBar);
  }
}
