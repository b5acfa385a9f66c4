/*
 * Wraps a view that is itself a TextView and does no child lookups. bind throws
 * NullPointerException on a null view and ClassCastException if the view is not a TextView.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class WgErrorTextViewBinding {
  @NonNull
  private final TextView rootView;

  private WgErrorTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WgErrorTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WgErrorTextViewBinding((TextView) rootView);
  }
}
