/*
 * Wraps the fr_co_statistics_world_wonder layout in a holder that exposes its ProgressBar and
 * WorldWonderStatisticsView together with the ConstraintLayout root. inflate() creates the view
 * tree and hands it to bind(), which checks both children in order and throws on the first one
 * missing, so a returned instance has both fields filled.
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
import com.telvinex.traviankingdoms.ui.compose.composables.WorldWonderStatisticsView;

public final class FrCoStatisticsWorldWonderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final WorldWonderStatisticsView worldWonderStatisticsView;

  private FrCoStatisticsWorldWonderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgressBar,
      @NonNull WorldWonderStatisticsView worldWonderStatisticsView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.worldWonderStatisticsView = worldWonderStatisticsView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoStatisticsWorldWonderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching; addView runs only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fr_co_statistics_world_wonder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoStatisticsWorldWonderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Reached only when loading_progress_bar was found, so with both missing the exception names
      // loading_progress_bar.
      id = R.id.world_wonder_statistics_view;
      WorldWonderStatisticsView worldWonderStatisticsView = ViewBindings.findChildViewById(rootView, id);
      if (worldWonderStatisticsView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // class.
      return new FrCoStatisticsWorldWonderBinding((ConstraintLayout) rootView, loadingProgressBar,
          worldWonderStatisticsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
