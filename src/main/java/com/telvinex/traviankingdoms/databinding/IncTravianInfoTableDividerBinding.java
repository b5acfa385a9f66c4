/*
 * Binds a merge-style divider layout whose views are inflated straight into a caller's ViewGroup,
 * so the parent itself serves as the root. inflate requires a parent, inflates into it and then
 * binds the parent. bind finds the divider child by id or throws a NullPointerException naming it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncTravianInfoTableDividerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private IncTravianInfoTableDividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @NonNull
  public static IncTravianInfoTableDividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. That is why bind is then
    // given parent rather than a separate inflated root.
    inflater.inflate(R.layout.inc_travian_info_table_divider, parent);
    return bind(parent);
  }

  @NonNull
  public static IncTravianInfoTableDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new IncTravianInfoTableDividerBinding(rootView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
