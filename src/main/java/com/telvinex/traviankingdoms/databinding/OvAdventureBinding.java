/*
 * Gives typed access to the eleven child views of the ov_adventure layout. inflate builds the
 * layout and hands its root to bind, and bind can also be called on a view tree built elsewhere.
 * bind searches the ids one after another. It either returns a fully populated holder or throws
 * naming the first id it could not find, so every public field is non-null once an instance
 * exists.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class OvAdventureBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView heroLocationText;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final RequestButton okButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout warningContainer;

  private OvAdventureBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerBox,
      @NonNull TextView costText, @NonNull TextView durationText, @NonNull ImageView pointIcon,
      @NonNull ImageView timeIcon, @NonNull TextView heroLocationText,
      @NonNull Button infoButton, @NonNull LinearLayout locationContainer,
      @NonNull RequestButton okButton, @NonNull TextView titleText,
      @NonNull LinearLayout warningContainer) {
    this.rootView = rootView;
    this.headerBox = headerBox;
    this.costText = costText;
    this.durationText = durationText;
    this.pointIcon = pointIcon;
    this.timeIcon = timeIcon;
    this.heroLocationText = heroLocationText;
    this.infoButton = infoButton;
    this.locationContainer = locationContainer;
    this.okButton = okButton;
    this.titleText = titleText;
    this.warningContainer = warningContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to the inflater with attach set to false, so the inflater creates layout
   * params suited to that parent without adding the view. The view is added by hand only when
   * attachToParent is true. That case requires a non-null parent, since addView is then called on
   * it.
   */
  @NonNull
  public static OvAdventureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ov_adventure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. A layout missing a required id therefore throws after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static OvAdventureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The header, info, OK and title ids also appear in other bindings. Each lookup searches
      // only beneath this rootView, so identical ids in separate layouts do not collide.
      id = R.id.cell_detail_headerBox;
      LinearLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.ov_adventure_cost;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.ov_adventure_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.ov_adventure_point_icon;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.ov_adventure_time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.ov_herolocation;
      TextView heroLocationText = ViewBindings.findChildViewById(rootView, id);
      if (heroLocationText == null) {
        break missingId;
      }

      id = R.id.ov_info_btn;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.ov_location_container;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.ov_ok_btn;
      RequestButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ov_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ov_warning_container;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      return new OvAdventureBinding((LinearLayout) rootView, headerBox, costText, durationText,
          pointIcon, timeIcon, heroLocationText, infoButton, locationContainer, okButton,
          titleText, warningContainer);
    }
    // getResourceName returns the package:type/entry form, so a missing title view gives a message
    // ending in :id/ov_title. Lookups run in order: if both ov_ok_btn and ov_title are missing,
    // the message names ov_ok_btn. An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
