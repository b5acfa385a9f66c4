/*
 * Wraps a layout whose root is itself a RecyclerView and which has no child views looked up by id,
 * so the binding holds only that root; inflate builds R.layout.fr_co_kingdom_hierarchy_change and
 * passes the result to bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.traviankingdoms.R;

public final class FrCoKingdomHierarchyChangeBinding {
  @NonNull
  private final RecyclerView rootView;

  private FrCoKingdomHierarchyChangeBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoKingdomHierarchyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_kingdom_hierarchy_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoKingdomHierarchyChangeBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected by name here. A
    // non-null root that is not a RecyclerView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FrCoKingdomHierarchyChangeBinding((RecyclerView) rootView);
  }
}
