/*
 * Wraps the parent footer layout, whose only bound view is its LinearLayout root; inflate creates
 * the view, and bind only checks and casts it because no child ids are looked up.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;

public final class MergeCellParentFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  private MergeCellParentFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellParentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellParentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_cell_parent_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellParentFooterBinding bind(@NonNull View rootView) {
    // With no children to find, the root itself is the only thing checked: a null root fails here
    // with a message naming rootView, and a root of another type fails in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MergeCellParentFooterBinding((LinearLayout) rootView);
  }
}
