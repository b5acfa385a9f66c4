/*
 * Binds the cell_troopsqueue_moving layout: a LinearLayout root over a FrameLayout, four
 * ImageViews and two TextViews. inflate builds the tree with parent-based layout params, attaches
 * it only on request and hands the root to bind. bind checks all seven children in a fixed order,
 * setting id before each lookup, and either returns a binding holding them or throws naming the
 * first id not found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellTroopsqueueMovingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields drop the cell_troopsqueue_ prefix of their ids, so troopsqueueContent reads
   * cell_troopsqueue_content and movingIconUnknown reads cell_troopsqueue_moving_iconUnknown.
   */
  @NonNull
  public final FrameLayout troopsqueueContent;

  @NonNull
  public final ImageView movingBgContent;

  @NonNull
  public final ImageView movingBgIn;

  @NonNull
  public final ImageView movingBgOut;

  @NonNull
  public final ImageView movingIcon;

  /**
   * A TextView, unlike movingIcon, which is an ImageView; bind requires both, so the layout must
   * contain both.
   */
  @NonNull
  public final TextView movingIconUnknown;

  @NonNull
  public final TextView movingTime;

  private CellTroopsqueueMovingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout troopsqueueContent, @NonNull ImageView movingBgContent,
      @NonNull ImageView movingBgIn, @NonNull ImageView movingBgOut, @NonNull ImageView movingIcon,
      @NonNull TextView movingIconUnknown, @NonNull TextView movingTime) {
    this.rootView = rootView;
    this.troopsqueueContent = troopsqueueContent;
    this.movingBgContent = movingBgContent;
    this.movingBgIn = movingBgIn;
    this.movingBgOut = movingBgOut;
    this.movingIcon = movingIcon;
    this.movingIconUnknown = movingIconUnknown;
    this.movingTime = movingTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null; the call below dereferences it without a
   * check.
   */
  @NonNull
  public static CellTroopsqueueMovingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // still returning the root itself rather than parent.
    View root = inflater.inflate(R.layout.cell_troopsqueue_moving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTroopsqueueMovingBinding bind(@NonNull View rootView) {
    int id;
    // Exits to the throw below on the first failed lookup; returns from inside only after all
    // seven succeed.
    missingId: {
      id = R.id.cell_troopsqueue_content;
      FrameLayout troopsqueueContent = ViewBindings.findChildViewById(rootView, id);
      if (troopsqueueContent == null) {
        break missingId;
      }

      id = R.id.cell_troopsqueue_moving_bg_content;
      ImageView movingBgContent = ViewBindings.findChildViewById(rootView, id);
      if (movingBgContent == null) {
        break missingId;
      }

      id = R.id.cell_troopsqueue_moving_bg_in;
      ImageView movingBgIn = ViewBindings.findChildViewById(rootView, id);
      if (movingBgIn == null) {
        break missingId;
      }

      id = R.id.cell_troopsqueue_moving_bg_out;
      ImageView movingBgOut = ViewBindings.findChildViewById(rootView, id);
      if (movingBgOut == null) {
        break missingId;
      }

      id = R.id.cell_troopsqueue_moving_icon;
      ImageView movingIcon = ViewBindings.findChildViewById(rootView, id);
      if (movingIcon == null) {
        break missingId;
      }

      id = R.id.cell_troopsqueue_moving_iconUnknown;
      TextView movingIconUnknown = ViewBindings.findChildViewById(rootView, id);
      if (movingIconUnknown == null) {
        break missingId;
      }

      id = R.id.cell_troopsqueue_moving_time;
      TextView movingTime = ViewBindings.findChildViewById(rootView, id);
      if (movingTime == null) {
        break missingId;
      }

      return new CellTroopsqueueMovingBinding((LinearLayout) rootView, troopsqueueContent,
          movingBgContent, movingBgIn, movingBgOut, movingIcon, movingIconUnknown, movingTime);
    }
    // Example: with the time label absent, every earlier lookup passes and id holds
    // cell_troopsqueue_moving_time, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
