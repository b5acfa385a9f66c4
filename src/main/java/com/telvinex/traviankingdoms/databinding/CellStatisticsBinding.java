/*
 * Binds the cell_statistics layout: a LinearLayout root holding a ContentBoxView, a
 * TravianInfoTable and a ProgressBar. inflate, which always takes a parent argument, builds the
 * tree and passes its root to bind. bind checks the three children in order and either returns a
 * binding of them or throws naming the first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public final class CellStatisticsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the ids: statisticsContent reads cell_statistics_content, infoTable
   * reads cellStatistics_infoTable and loadingBar reads statistics_loading, so search the layout
   * by id, not by field name.
   */
  @NonNull
  public final ContentBoxView statisticsContent;

  @NonNull
  public final TravianInfoTable infoTable;

  @NonNull
  public final ProgressBar loadingBar;

  private CellStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull ContentBoxView statisticsContent, @NonNull TravianInfoTable infoTable,
      @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.statisticsContent = statisticsContent;
    this.infoTable = infoTable;
    this.loadingBar = loadingBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_statistics_content;
      ContentBoxView statisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContent == null) {
        break missingId;
      }

      id = R.id.cellStatistics_infoTable;
      TravianInfoTable infoTable = ViewBindings.findChildViewById(rootView, id);
      if (infoTable == null) {
        break missingId;
      }

      id = R.id.statistics_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new CellStatisticsBinding((LinearLayout) rootView, statisticsContent, infoTable,
          loadingBar);
    }
    // Example: if the progress bar is absent, id still holds the statistics_loading id, so the
    // message ends in id/statistics_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
