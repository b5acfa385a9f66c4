/*
 * Wraps a view that must itself be a RequestButton. bind checks it for null and casts it, getRoot
 * returns it, and no child lookups are done.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class MergeCellButtonBinding {
  @NonNull
  private final RequestButton rootView;

  private MergeCellButtonBinding(@NonNull RequestButton rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RequestButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    return new MergeCellButtonBinding((RequestButton) rootView);
  }
}
