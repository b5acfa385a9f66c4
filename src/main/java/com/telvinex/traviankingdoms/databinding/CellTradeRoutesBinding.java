/*
 * Binds the cell_trade_routes layout, rooted in a LinearLayout, to typed fields for its custom
 * widgets (ContentBoxView, TravianInfoTable, KeyValueView) and plain views. inflate builds the
 * tree from the layout resource and passes the root to bind. bind resolves seven children by id in
 * order and stops at the first one missing with a NullPointerException carrying its resource name.
 * The schedule child is not stored directly; bind wraps it in a nested
 * WgCellTradeRoutesScheduleBinding, so callers reach its views through scheduleBinding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class CellTradeRoutesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentBoxView contentBox;

  @NonNull
  public final TravianInfoTable resourceInfoTable;

  /**
   * Nested binding built from the schedule child view; it is a separate object from scheduleView,
   * which is the FrameLayout with id schedule_view.
   */
  @NonNull
  public final WgCellTradeRoutesScheduleBinding scheduleBinding;

  @NonNull
  public final FrameLayout scheduleView;

  @NonNull
  public final LinearLayout selectionFrame;

  @NonNull
  public final KeyValueView sumView;

  @NonNull
  public final TextView traderPausedText;

  private CellTradeRoutesBinding(@NonNull LinearLayout rootView,
      @NonNull ContentBoxView contentBox, @NonNull TravianInfoTable resourceInfoTable,
      @NonNull WgCellTradeRoutesScheduleBinding scheduleBinding,
      @NonNull FrameLayout scheduleView, @NonNull LinearLayout selectionFrame,
      @NonNull KeyValueView sumView, @NonNull TextView traderPausedText) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.resourceInfoTable = resourceInfoTable;
    this.scheduleBinding = scheduleBinding;
    this.scheduleView = scheduleView;
    this.selectionFrame = selectionFrame;
    this.sumView = sumView;
    this.traderPausedText = traderPausedText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CellTradeRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached; the manual addView below attaches
    // it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_trade_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTradeRoutesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_box;
      ContentBoxView contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.resource_info_table;
      TravianInfoTable resourceInfoTable = ViewBindings.findChildViewById(rootView, id);
      if (resourceInfoTable == null) {
        break missingId;
      }

      id = R.id.schedule;
      // schedule is fetched as a plain View because it is handed straight to
      // WgCellTradeRoutesScheduleBinding.bind; any exception from that call escapes directly
      // instead of through the missingId path.
      View schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }
      WgCellTradeRoutesScheduleBinding binding_schedule
          = WgCellTradeRoutesScheduleBinding.bind(schedule);

      id = R.id.schedule_view;
      FrameLayout scheduleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleView == null) {
        break missingId;
      }

      id = R.id.selection_frame;
      LinearLayout selectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectionFrame == null) {
        break missingId;
      }

      // The field is sumView but the id is sum; renaming the id in the layout without changing it
      // here makes this lookup return null and bind throw.
      id = R.id.sum;
      KeyValueView sumView = ViewBindings.findChildViewById(rootView, id);
      if (sumView == null) {
        break missingId;
      }

      id = R.id.trader_paused_text;
      TextView traderPausedText = ViewBindings.findChildViewById(rootView, id);
      if (traderPausedText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type passes all lookups and
      // then fails with a ClassCastException.
      return new CellTradeRoutesBinding((LinearLayout) rootView, contentBox, resourceInfoTable,
          binding_schedule, scheduleView, selectionFrame, sumView, traderPausedText);
    }
    // The name is in package:type/entry form, e.g.
    // com.telvinex.traviankingdoms:id/trader_paused_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
