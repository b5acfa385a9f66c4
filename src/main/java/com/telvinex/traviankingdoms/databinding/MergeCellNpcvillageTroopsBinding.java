/*
 * Binds a ContentBoxView root and the ExpandGridView beneath it, keeping both as final fields.
 * Unlike the other ContentBoxView bindings here, bind casts the root before any lookup. A wrong
 * root type therefore fails with ClassCastException even when the grid is also missing.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;

public final class MergeCellNpcvillageTroopsBinding {
  @NonNull
  private final ContentBoxView rootView;

  /**
   * The same object as rootView under a second, public name.
   */
  @NonNull
  public final ContentBoxView contentBox;

  @NonNull
  public final ExpandGridView troopsGrid;

  private MergeCellNpcvillageTroopsBinding(@NonNull ContentBoxView rootView,
      @NonNull ContentBoxView contentBox, @NonNull ExpandGridView troopsGrid) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.troopsGrid = troopsGrid;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellNpcvillageTroopsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs inside the labeled block before id is assigned, but it cannot break out.
      // Every break therefore follows an assignment, and id is always set after the block.
      ContentBoxView contentBox = (ContentBoxView) rootView;

      id = R.id.CellNPCVillageTroops_grid;
      ExpandGridView troopsGrid = ViewBindings.findChildViewById(rootView, id);
      if (troopsGrid == null) {
        break missingId;
      }

      return new MergeCellNpcvillageTroopsBinding((ContentBoxView) rootView, contentBox, troopsGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
