/*
 * Gives typed access to the fr_view_map layout: a ConstraintLayout root holding a go-to-location
 * button and its frame, the app's OpenGLMapView and an overlay image. inflate builds the tree and
 * passes its root to bind, which finds the four children by id in order, throws on the first
 * absent one, and otherwise returns a binding with all of them set.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.map.OpenGLMapView;

public final class FrViewMapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button goToLocationButton;

  @NonNull
  public final FrameLayout goToLocationFrame;

  /**
   * Declared as the app's OpenGLMapView, so the view with id surfaceView must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OpenGLMapView surfaceView;

  @NonNull
  public final ImageView tutOverlay;

  private FrViewMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button goToLocationButton,
      @NonNull FrameLayout goToLocationFrame, @NonNull OpenGLMapView surfaceView,
      @NonNull ImageView tutOverlay) {
    this.rootView = rootView;
    this.goToLocationButton = goToLocationButton;
    this.goToLocationFrame = goToLocationFrame;
    this.surfaceView = surfaceView;
    this.tutOverlay = tutOverlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, supplies LayoutParams for the root; attachToParent true with a null parent
   * fails with NullPointerException at addView.
   */
  @NonNull
  public static FrViewMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_view_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrViewMapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Field goToLocationButton is bound from id btnGoToLocation; the layout must keep that id
      // even if the field is renamed.
      id = R.id.btnGoToLocation;
      Button goToLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (goToLocationButton == null) {
        break missingId;
      }

      id = R.id.goToLocation_frame;
      FrameLayout goToLocationFrame = ViewBindings.findChildViewById(rootView, id);
      if (goToLocationFrame == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      OpenGLMapView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tut_overlay;
      ImageView tutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tutOverlay == null) {
        break missingId;
      }

      return new FrViewMapBinding((ConstraintLayout) rootView, goToLocationButton,
          goToLocationFrame, surfaceView, tutOverlay);
    }
    // Reached only on a break, with id naming the first of the four lookups that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
