/*
 * Binds a ContentBoxView root and two KeyValueView children found beneath it, so callers reach
 * them as final fields instead of repeating lookups. bind looks up both children in order, then
 * casts the root, and the constructor only stores the references. A missing child aborts with a
 * NullPointerException naming its resource. A root of the wrong type fails the cast with
 * ClassCastException.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellNpcvillageClearedBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final KeyValueView clearedAtView;

  @NonNull
  public final KeyValueView clearedByView;

  /**
   * The same object as rootView, exposed publicly because getRoot is the only other way to reach
   * it.
   */
  @NonNull
  public final ContentBoxView contentBox;

  private MergeCellNpcvillageClearedBinding(@NonNull ContentBoxView rootView,
      @NonNull KeyValueView clearedAtView, @NonNull KeyValueView clearedByView,
      @NonNull ContentBoxView contentBox) {
    this.rootView = rootView;
    this.clearedAtView = clearedAtView;
    this.clearedByView = clearedByView;
    this.contentBox = contentBox;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellNpcvillageClearedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.CellNPCVillageClearedAt_keyValueView;
      KeyValueView clearedAtView = ViewBindings.findChildViewById(rootView, id);
      if (clearedAtView == null) {
        break missingId;
      }

      // This lookup runs only if the first one succeeded, so each call reports at most one missing
      // id.
      id = R.id.CellNPCVillageClearedBy_keyValueView;
      KeyValueView clearedByView = ViewBindings.findChildViewById(rootView, id);
      if (clearedByView == null) {
        break missingId;
      }

      ContentBoxView contentBox = (ContentBoxView) rootView;

      return new MergeCellNpcvillageClearedBinding((ContentBoxView) rootView, clearedAtView,
              clearedByView, contentBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
