/*
 * Wraps a LinearLayout root that has no child views to look up, so bind only checks for null and
 * casts. Any other view type fails with ClassCastException.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class MergeCellProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  private MergeCellProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MergeCellProgressBinding((LinearLayout) rootView);
  }
}
