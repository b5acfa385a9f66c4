/*
 * Binds the header of the fireworks top-10 list, exposing only a Guideline from an existing
 * ConstraintLayout root through bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellFireworksTop10ListHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  private CellFireworksTop10ListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.guideline = guideline;
  }

  @NonNull
  public static CellFireworksTop10ListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The field is named guideline but the id is village_list_coordinates_guideline; a layout
      // without that id makes bind throw with that name in the message.
      id = R.id.village_list_coordinates_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after the guideline is found.
      return new CellFireworksTop10ListHeaderBinding((ConstraintLayout) rootView, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
