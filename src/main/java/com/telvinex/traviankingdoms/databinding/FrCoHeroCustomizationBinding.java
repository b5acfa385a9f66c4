/*
 * Holds typed references to the hero customization screen: a ConstraintLayout root with a
 * HeroCustomizationView and a loading spinner. inflate loads the fr_co_hero_customization layout,
 * then bind looks up both children and returns an instance only when both exist.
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
import com.telvinex.traviankingdoms.ui.compose.composables.HeroCustomizationView;

public final class FrCoHeroCustomizationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its resource id, hero_customization_view; a missing-view error
   * reports the resource id, not this name.
   */
  @NonNull
  public final HeroCustomizationView customizationView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  private FrCoHeroCustomizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeroCustomizationView customizationView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.customizationView = customizationView;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoHeroCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the root is attached by hand
    // below when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fr_co_hero_customization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoHeroCustomizationBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Looked up first, so if both children are missing the error names this id.
      id = R.id.hero_customization_view;
      HeroCustomizationView customizationView = ViewBindings.findChildViewById(rootView, id);
      if (customizationView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The cast means a root that is not a ConstraintLayout throws ClassCastException after both
      // lookups have passed.
      return new FrCoHeroCustomizationBinding((ConstraintLayout) rootView, customizationView,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
