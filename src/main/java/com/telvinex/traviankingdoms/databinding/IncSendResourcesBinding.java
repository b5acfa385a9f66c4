/*
 * Binds a LinearLayout whose one required child is an AmountOfTotalView. bind finds that view by
 * id below the root and exposes the root twice, through getRoot and through the public container
 * field. If the amount view is missing, bind throws a NullPointerException naming its id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;

public final class IncSendResourcesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmountOfTotalView amountOfTotal;

  @NonNull
  public final LinearLayout container;

  private IncSendResourcesBinding(@NonNull LinearLayout rootView,
      @NonNull AmountOfTotalView amountOfTotal, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.amountOfTotal = amountOfTotal;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncSendResourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_send_resources_amountOfTotalView;
      AmountOfTotalView amountOfTotal = ViewBindings.findChildViewById(rootView, id);
      if (amountOfTotal == null) {
        break missingId;
      }

      // container is the root itself rather than a looked-up child, so it needs no id check. It
      // does require the root to be a LinearLayout and fails with ClassCastException otherwise.
      LinearLayout container = (LinearLayout) rootView;

      return new IncSendResourcesBinding((LinearLayout) rootView, amountOfTotal, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
