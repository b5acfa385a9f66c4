/*
 * Wraps one included grid item inside a centered ConstraintLayout root: inflate creates
 * R.layout.cell_centered_grid_view_item, and bind finds the grid_view_item child and binds it
 * through CellGridViewItemBinding, exposing the result as gridViewItemBinding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellCenteredGridViewItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CellGridViewItemBinding gridViewItemBinding;

  private CellCenteredGridViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CellGridViewItemBinding gridViewItemBinding) {
    this.rootView = rootView;
    this.gridViewItemBinding = gridViewItemBinding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCenteredGridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to the parent afterwards
    // when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_centered_grid_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCenteredGridViewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If grid_view_item is absent, the break reaches the throw with id still set to it; otherwise
    // the nested bind must also succeed before the root is cast and returned.
    missingId: {
      id = R.id.grid_view_item;
      View gridViewItem = ViewBindings.findChildViewById(rootView, id);
      if (gridViewItem == null) {
        break missingId;
      }
      CellGridViewItemBinding gridViewItemBinding = CellGridViewItemBinding.bind(gridViewItem);

      return new CellCenteredGridViewItemBinding((ConstraintLayout) rootView, gridViewItemBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
