/*
 * Holds typed references to the healing tent's healing screen, whose root is a ConstraintLayout: a
 * heal-all button, a loading spinner and a RecyclerView of troops. inflate loads the
 * fr_co_healing_tent_healing layout and delegates to bind, and bind resolves the three children in
 * order, throwing for the first one that is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoHealingTentHealingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button healAllButton;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView troopsRecyclerView;

  /**
   * Private, so only bind creates instances, and only after all three lookups have succeeded.
   */
  private FrCoHealingTentHealingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button healAllButton, @NonNull ProgressBar loadingProgressBar,
      @NonNull RecyclerView troopsRecyclerView) {
    this.rootView = rootView;
    this.healAllButton = healAllButton;
    this.loadingProgressBar = loadingProgressBar;
    this.troopsRecyclerView = troopsRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoHealingTentHealingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attachment happens below, so that bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fr_co_healing_tent_healing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoHealingTentHealingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // On a missing view the break leaves id holding that view's id, which the throw below reports.
    missingId: {
      id = R.id.heal_all_button;
      Button healAllButton = ViewBindings.findChildViewById(rootView, id);
      if (healAllButton == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.troops_recycler_view;
      // Assigned straight to RecyclerView, so a view of another class under this id throws
      // ClassCastException instead of NullPointerException.
      RecyclerView troopsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (troopsRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; bind on any other root type throws
      // ClassCastException.
      return new FrCoHealingTentHealingBinding((ConstraintLayout) rootView, healAllButton,
          loadingProgressBar, troopsRecyclerView);
    }
    // Runs only after a break, and id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
