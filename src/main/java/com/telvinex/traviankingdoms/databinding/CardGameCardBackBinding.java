/*
 * Wraps the card back's view, which has no children to look up, so bind only rejects a null root
 * and keeps it for getRoot.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public final class CardGameCardBackBinding {
  @NonNull
  private final View rootView;

  private CardGameCardBackBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameCardBackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardGameCardBackBinding(rootView);
  }
}
