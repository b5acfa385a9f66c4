/*
 * Holds the two AmountOfTotalView children, total and traders, of a LinearLayout summary row. bind
 * finds total first, then traders, throwing with the name of the first one missing, and casts the
 * root only after both are found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;

public final class MergeCellResourcesSendSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmountOfTotalView total;

  @NonNull
  public final AmountOfTotalView traders;

  private MergeCellResourcesSendSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull AmountOfTotalView total, @NonNull AmountOfTotalView traders) {
    this.rootView = rootView;
    this.total = total;
    this.traders = traders;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If total exists but traders does not, the message names R.id.resource_send_traders. If both
   * are absent, only resource_send_total is named, since the search stops at the first gap.
   */
  @NonNull
  public static MergeCellResourcesSendSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.resource_send_total;
      AmountOfTotalView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.resource_send_traders;
      AmountOfTotalView traders = ViewBindings.findChildViewById(rootView, id);
      if (traders == null) {
        break missingId;
      }

      return new MergeCellResourcesSendSummaryBinding((LinearLayout) rootView, total, traders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
