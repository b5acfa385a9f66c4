/*
 * Wraps the cc_notification_gameworld_chip layout, whose root is itself a TravianChip with no
 * bound children. inflate hands the inflated root to bind, and bind only checks it and casts it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianChip;

public final class CcNotificationGameworldChipBinding {
  private final TravianChip rootView;

  private CcNotificationGameworldChipBinding(TravianChip rootView) {
    this.rootView = rootView;
  }

  public TravianChip getRoot() {
    return rootView;
  }

  public static CcNotificationGameworldChipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_notification_gameworld_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CcNotificationGameworldChipBinding bind(View rootView) {
    // A null root throws NullPointerException with the message rootView. A root of another type
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CcNotificationGameworldChipBinding((TravianChip) rootView);
  }
}
