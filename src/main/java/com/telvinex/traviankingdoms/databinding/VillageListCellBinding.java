/*
 * Binds a list cell layout whose root is itself a single TextView, so there are no child lookups.
 * inflate inflates R.layout.village_list_cell, adds it to the parent only when asked, and passes
 * the root to bind, which casts it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;

public final class VillageListCellBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView as rootView, because bind passes the root for both.
   */
  @NonNull
  public final TextView text;

  private VillageListCellBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public static VillageListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VillageListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.village_list_cell, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VillageListCellBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookups other bindings use. A root that is not a
    // TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;
    return new VillageListCellBinding((TextView) rootView, text);
  }
}
