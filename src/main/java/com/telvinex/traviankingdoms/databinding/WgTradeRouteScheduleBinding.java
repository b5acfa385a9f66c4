/*
 * Binds a schedule box whose root is a ContentBoxView containing a MultiSelectionGridView, and
 * exposes the root through getRoot. bind makes a single lookup. If the grid is missing, it
 * resolves the id's resource name right away and throws a NullPointerException naming it. A root
 * of another type fails the cast with ClassCastException.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.MultiSelectionGridView;

public final class WgTradeRouteScheduleBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final MultiSelectionGridView scheduleGrid;

  private WgTradeRouteScheduleBinding(@NonNull ContentBoxView rootView,
      @NonNull MultiSelectionGridView scheduleGrid) {
    this.rootView = rootView;
    this.scheduleGrid = scheduleGrid;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static WgTradeRouteScheduleBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      MultiSelectionGridView scheduleGrid =
          (MultiSelectionGridView) ViewBindings.findChildViewById(rootView, R.id.trade_routes_schedule_rg);
      if (scheduleGrid == null) {
        missingId = rootView.getResources().getResourceName(R.id.trade_routes_schedule_rg);
        break missingId;
      }

      // The cast comes after the lookup, so a missing grid is reported before a wrong root type.
      return new WgTradeRouteScheduleBinding((ContentBoxView) rootView, scheduleGrid);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
