/*
 * Binds the cell_spinner_data layout, whose LinearLayout root holds two labels and a nested
 * LinearLayout. inflate builds and optionally attaches the tree. bind then looks up dataLabel,
 * groupLabel and groupLayout in that order, returning a binding of all four views or throwing with
 * the first missing id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellSpinnerDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataLabel;

  @NonNull
  public final TextView groupLabel;

  /**
   * A LinearLayout inside the root and separate from rootView, even though both have the same
   * type.
   */
  @NonNull
  public final LinearLayout groupLayout;

  private CellSpinnerDataBinding(@NonNull LinearLayout rootView, @NonNull TextView dataLabel,
      @NonNull TextView groupLabel, @NonNull LinearLayout groupLayout) {
    this.rootView = rootView;
    this.dataLabel = dataLabel;
    this.groupLabel = groupLabel;
    this.groupLayout = groupLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSpinnerDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSpinnerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_spinner_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSpinnerDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dataLabel;
      TextView dataLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataLabel == null) {
        break missingId;
      }

      id = R.id.groupLabel;
      TextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      // Checked last, so a layout lacking both groupLabel and groupLayout reports groupLabel.
      id = R.id.groupLayout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      return new CellSpinnerDataBinding((LinearLayout) rootView, dataLabel, groupLabel,
          groupLayout);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
