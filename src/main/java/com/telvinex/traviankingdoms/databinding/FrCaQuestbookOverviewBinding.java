/*
 * Wraps an already-inflated view tree whose root is a LinearLayout and exposes its header_image
 * child as headerImage. Only bind creates instances, and it throws a NullPointerException naming
 * the id if that image is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCaQuestbookOverviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerImage;

  private FrCaQuestbookOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headerImage) {
    this.rootView = rootView;
    this.headerImage = headerImage;
  }

  @NonNull
  public static FrCaQuestbookOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the passed view is not a LinearLayout.
      return new FrCaQuestbookOverviewBinding((LinearLayout) rootView, headerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
