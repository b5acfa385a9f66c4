/*
 * Wraps the root ConstraintLayout of the cell_questbook_emptyslot layout and looks up no child
 * views, so bind only checks for null and casts. inflate builds the view tree and then hands it to
 * bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinex.traviankingdoms.R;

public final class CellQuestbookEmptyslotBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CellQuestbookEmptyslotBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CellQuestbookEmptyslotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but never attaching lets the parent supply layout params; parent must
    // be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.cell_questbook_emptyslot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellQuestbookEmptyslotBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CellQuestbookEmptyslotBinding((ConstraintLayout) rootView);
  }
}
