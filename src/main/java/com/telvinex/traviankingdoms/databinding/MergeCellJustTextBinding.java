/*
 * Wraps a view that must itself be a TextView and returns it typed from getRoot; binding looks up
 * no children, it only null-checks and casts.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class MergeCellJustTextBinding {
  @NonNull
  private final TextView rootView;

  private MergeCellJustTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  public static MergeCellJustTextBinding bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException here.
    return new MergeCellJustTextBinding((TextView) view);
  }
}
