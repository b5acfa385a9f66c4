/*
 * Holds typed references to nine child views of the ov_fire_fireworks layout, whose root is a
 * ConstraintLayout. Among them are add and cancel buttons, a slider, a divider and a constraint
 * Barrier. inflate builds the layout and passes it to bind. bind looks up each id in order and
 * constructs the holder only when all nine are present, throwing with the first missing id's name
 * otherwise.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class OvFireFireworksBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Barrier is a constraint helper that positions other views. It is still a View with an id, so
   * bind requires it like any visible child.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * Typed as plain View, so any view class under R.id.divider binds without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final TravianSlider slider;

  @NonNull
  public final TextView titleText;

  private OvFireFireworksBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
      @NonNull Button cancelButton, @NonNull Barrier contentBarrier, @NonNull View divider,
      @NonNull TextView descriptionText, @NonNull ImageView icon, @NonNull TextView promptText,
      @NonNull TravianSlider slider, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.contentBarrier = contentBarrier;
    this.divider = divider;
    this.descriptionText = descriptionText;
    this.icon = icon;
    this.promptText = promptText;
    this.slider = slider;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout params unless attachToParent is true, in which case it must be
   * non-null.
   */
  @NonNull
  public static OvFireFireworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ov_fire_fireworks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvFireFireworksBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_fireworks_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fireworks_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.fireworks_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.fireworks_prompt;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.fireworks_slider;
      TravianSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // title is a short generic id. The lookup is confined to this root, so the same name in
      // other layouts does not interfere.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all nine lookups succeed. A wrongly typed
      // root is therefore reported only when every child is present.
      return new OvFireFireworksBinding((ConstraintLayout) rootView, addButton, cancelButton,
          contentBarrier, divider, descriptionText, icon, promptText, slider, titleText);
    }
    // If both fireworks_slider and title are missing, the message names fireworks_slider, the
    // earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
