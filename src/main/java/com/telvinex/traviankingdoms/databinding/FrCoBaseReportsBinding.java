/*
 * Binds a layout rooted at a ConstraintLayout to its two required children, a ProgressBar and a
 * ReportsView. inflate builds the tree from R.layout.fr_co_base_reports and passes its root to
 * bind. bind constructs the binding only if both children are found; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.reports.ReportsView;

public final class FrCoBaseReportsBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar loadingProgressBar;

  public final ReportsView reportsView;

  private FrCoBaseReportsBinding(ConstraintLayout rootView,
      ProgressBar loadingProgressBar, ReportsView reportsView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.reportsView = reportsView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrCoBaseReportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fr_co_base_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCoBaseReportsBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The progress bar is checked first, so if both children are absent its id is the one
      // reported.
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.reportsView;
      ReportsView reportsView = ViewBindings.findChildViewById(rootView, id);
      if (reportsView == null) {
        break missingId;
      }

      // Reached only with both children found; the cast requires the root to be a
      // ConstraintLayout.
      return new FrCoBaseReportsBinding((ConstraintLayout) rootView, loadingProgressBar,
          reportsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
