/*
 * Wraps a root that is itself a TextView and has no children to look up, so bind only checks the
 * root for null and casts it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CcChatHeaderBinding {
  @NonNull
  private final TextView rootView;

  private CcChatHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CcChatHeaderBinding bind(@NonNull View rootView) {
    // A null root throws here with the message "rootView"; a root of another class throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CcChatHeaderBinding((TextView) rootView);
  }
}
