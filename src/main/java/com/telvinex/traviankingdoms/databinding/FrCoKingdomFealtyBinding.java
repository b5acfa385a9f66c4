/*
 * Gives typed access to a layout whose root is a ConstraintLayout with two required children, a
 * FealtyLevelView and a ProgressBar. inflate builds R.layout.fr_co_kingdom_fealty and hands the
 * root to bind. bind finds both children by id and passes them to the private constructor, so an
 * instance exists only once both lookups have succeeded.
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
import com.telvinex.traviankingdoms.ui.compose.fealty.FealtyLevelView;

public final class FrCoKingdomFealtyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FealtyLevelView fealtyLevelView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FrCoKingdomFealtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FealtyLevelView fealtyLevelView, @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.fealtyLevelView = fealtyLevelView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoKingdomFealtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so the inflater can build layout params suited to
    // parent without adding the view. The addView below does the attaching, and it throws when
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fr_co_kingdom_fealty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoKingdomFealtyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, and id still holds the failing
    // resource id. The return inside is reached only when both views exist.
    missingId: {
      id = R.id.fealty_level_view;
      FealtyLevelView fealtyLevelView = ViewBindings.findChildViewById(rootView, id);
      if (fealtyLevelView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a rootView that is not a ConstraintLayout
      // throws ClassCastException here, after both lookups have passed.
      return new FrCoKingdomFealtyBinding((ConstraintLayout) rootView, fealtyLevelView,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
