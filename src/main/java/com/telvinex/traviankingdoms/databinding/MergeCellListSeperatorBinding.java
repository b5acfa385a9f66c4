/*
 * Wraps a view that must itself be a LinearLayout and returns it typed from getRoot; binding looks
 * up no children, it only null-checks and casts.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class MergeCellListSeperatorBinding {
  @NonNull
  private final LinearLayout rootView;

  private MergeCellListSeperatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MergeCellListSeperatorBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a LinearLayout throws ClassCastException instead of returning.
    return new MergeCellListSeperatorBinding((LinearLayout) view);
  }
}
