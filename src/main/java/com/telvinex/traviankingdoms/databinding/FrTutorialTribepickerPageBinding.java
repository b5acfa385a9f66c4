/*
 * Gives typed access to the fr_tutorial_tribepicker_page layout: its FrameLayout root, which is
 * also exposed as container, and one ImageView. inflate builds the tree and passes its root to
 * bind, which can also be called on a tree inflated elsewhere.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrTutorialTribepickerPageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView tribeImage;

  private FrTutorialTribepickerPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView tribeImage) {
    this.rootView = rootView;
    this.container = container;
    this.tribeImage = tribeImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrTutorialTribepickerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_tutorial_tribepicker_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrTutorialTribepickerPageBinding bind(@NonNull View rootView) {
    // The root view doubles as the page container.
    FrameLayout container = (FrameLayout) rootView;

    // Only tribe_image is looked up; the cast above has already thrown ClassCastException if the
    // root is not a FrameLayout.
    int id;
    missingId: {
      id = R.id.tribe_image;
      ImageView tribeImage = ViewBindings.findChildViewById(rootView, id);
      if (tribeImage == null) {
        break missingId;
      }

      // The same object is passed as root and container, so getRoot() and container always refer
      // to one view.
      return new FrTutorialTribepickerPageBinding((FrameLayout) rootView, container, tribeImage);
    }
    // Reached only when tribe_image is absent; the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
