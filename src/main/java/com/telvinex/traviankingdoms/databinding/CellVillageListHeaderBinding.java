/*
 * Binds an already inflated village list header. Its only required child is the coordinates
 * guideline, and there is no inflate method, so the caller supplies the header view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellVillageListHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline coordinatesGuideline;

  private CellVillageListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline coordinatesGuideline) {
    this.rootView = rootView;
    this.coordinatesGuideline = coordinatesGuideline;
  }

  @NonNull
  public static CellVillageListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.village_list_coordinates_guideline;
      Guideline coordinatesGuideline = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesGuideline == null) {
        break missingId;
      }

      // The cast requires the header's top-level view to be a ConstraintLayout; any other root
      // type throws ClassCastException here, after the guideline lookup has already succeeded.
      return new CellVillageListHeaderBinding((ConstraintLayout) rootView, coordinatesGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
