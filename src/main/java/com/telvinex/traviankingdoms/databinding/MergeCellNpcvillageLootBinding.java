/*
 * Binds a ContentBoxView root and the single TravianInfoTable beneath it. bind looks up the table
 * by id, then casts the root twice, once for contentBox and once for rootView, and the constructor
 * stores the references. A missing table throws a NullPointerException naming the resource. A root
 * of another type throws ClassCastException once the lookup has succeeded.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public final class MergeCellNpcvillageLootBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final TravianInfoTable table;

  /**
   * The same view as rootView.
   */
  @NonNull
  public final ContentBoxView contentBox;

  private MergeCellNpcvillageLootBinding(@NonNull ContentBoxView rootView,
      @NonNull TravianInfoTable table, @NonNull ContentBoxView contentBox) {
    this.rootView = rootView;
    this.table = table;
    this.contentBox = contentBox;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellNpcvillageLootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.CellNPCVillageLoot_table;
      TravianInfoTable table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // Casting only after the lookup means a missing table is reported first, even when the root
      // type is also wrong.
      ContentBoxView contentBox = (ContentBoxView) rootView;

      return new MergeCellNpcvillageLootBinding((ContentBoxView) rootView, table, contentBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
