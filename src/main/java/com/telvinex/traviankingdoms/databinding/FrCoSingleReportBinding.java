/*
 * Binds the fr_co_single_report layout, a ScrollView with three required children: a
 * LoadingSingleReportIndeterminateProgressView, a TextView for a report that does not exist, and a
 * SingleReportView. inflate builds the tree and hands it to bind. bind resolves the children in
 * that order and throws a NullPointerException naming the first id it cannot find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.reports.LoadingSingleReportIndeterminateProgressView;
import com.telvinex.traviankingdoms.ui.compose.reports.SingleReportView;

public final class FrCoSingleReportBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the loading_progress_bar id, the same id name the embassy binding reads, but typed
   * here as LoadingSingleReportIndeterminateProgressView; each binding casts the id to its own
   * layout's type.
   */
  @NonNull
  public final LoadingSingleReportIndeterminateProgressView loadingProgressBar;

  @NonNull
  public final TextView reportDoesNotExist;

  @NonNull
  public final SingleReportView reportView;

  private FrCoSingleReportBinding(@NonNull ScrollView rootView,
      @NonNull LoadingSingleReportIndeterminateProgressView loadingProgressBar,
      @NonNull TextView reportDoesNotExist, @NonNull SingleReportView reportView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.reportDoesNotExist = reportDoesNotExist;
    this.reportView = reportView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoSingleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_single_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoSingleReportBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The generic lookup takes its target type from the variable, so a view with this id but of
      // another class fails with ClassCastException here rather than yielding null.
      id = R.id.loading_progress_bar;
      LoadingSingleReportIndeterminateProgressView loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.report_does_not_exist;
      TextView reportDoesNotExist = ViewBindings.findChildViewById(rootView, id);
      if (reportDoesNotExist == null) {
        break missingId;
      }

      id = R.id.report_view;
      SingleReportView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      // The three children are fixed at bind time; the binding keeps these references and never
      // looks them up again.
      return new FrCoSingleReportBinding((ScrollView) rootView, loadingProgressBar,
          reportDoesNotExist, reportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
