/*
 * Wraps the spacer layout, a LinearLayout root with no bound children; inflate creates it, and
 * bind only null-checks and casts it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;

public final class MergeCellSpacerBinding {
  @NonNull
  private final LinearLayout rootView;

  private MergeCellSpacerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_cell_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellSpacerBinding bind(@NonNull View rootView) {
    // No ids are looked up, so this null check and the cast below are the only validation; a view
    // of another type fails with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MergeCellSpacerBinding((LinearLayout) rootView);
  }
}
