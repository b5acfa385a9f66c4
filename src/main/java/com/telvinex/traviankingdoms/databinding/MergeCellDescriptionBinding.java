/*
 * Binds a ContentBoxView root containing a description TextView. bind finds the description by id
 * and exposes the root through both getRoot and the public box field. A missing description throws
 * a NullPointerException naming its id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class MergeCellDescriptionBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ContentBoxView box;

  private MergeCellDescriptionBinding(@NonNull ContentBoxView rootView,
      @NonNull TextView description, @NonNull ContentBoxView box) {
    this.rootView = rootView;
    this.description = description;
    this.box = box;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // box is the root cast rather than a lookup, so it always equals getRoot and needs no null
      // check. A root of another type throws ClassCastException.
      ContentBoxView box = (ContentBoxView) rootView;

      return new MergeCellDescriptionBinding((ContentBoxView) rootView, description, box);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
