/*
 * Gives typed access to a detail header inside a ContentBoxView: three child ContentBoxViews, a
 * resource ImageView, and the root again as container. bind looks up the three boxes in order,
 * casts the root, then looks up the image. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class MergeCellDetailHeaderBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final ContentBoxView box1;

  @NonNull
  public final ContentBoxView box2;

  @NonNull
  public final ContentBoxView box3;

  @NonNull
  public final ContentBoxView container;

  @NonNull
  public final ImageView resource;

  private MergeCellDetailHeaderBinding(@NonNull ContentBoxView rootView,
      @NonNull ContentBoxView box1, @NonNull ContentBoxView box2, @NonNull ContentBoxView box3,
      @NonNull ContentBoxView container, @NonNull ImageView resource) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box2 = box2;
    this.box3 = box3;
    this.container = container;
    this.resource = resource;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellDetailHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.cell_detail_box1;
      ContentBoxView box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.cell_detail_box2;
      ContentBoxView box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.cell_detail_box3;
      ContentBoxView box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrongly typed root throws ClassCastException only
      // after all three boxes are found and before the resource image is searched.
      ContentBoxView container = (ContentBoxView) rootView;

      id = R.id.cell_detail_resource;
      ImageView resource = ViewBindings.findChildViewById(rootView, id);
      if (resource == null) {
        break missingId;
      }

      // container and the private root are the same object.
      return new MergeCellDetailHeaderBinding((ContentBoxView) rootView, box1, box2, box3, container,
          resource);
    }
    // For example, if boxes one and three are present but box two is absent, id stays at
    // cell_detail_box2, and neither box three nor the resource image is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
