/*
 * Holds direct references to the progress bar, icon and two text views of one resource display
 * item, whose root is a ConstraintLayout. Only bind creates it. bind looks up each view by id
 * below the given root in a fixed order and builds the object only when all four are present;
 * getRoot then returns that root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class IncResourceDisplayItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar capacityBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView resourceCount;

  @NonNull
  public final TextView resourceProduction;

  private IncResourceDisplayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar capacityBar, @NonNull ImageView icon, @NonNull TextView resourceCount,
      @NonNull TextView resourceProduction) {
    this.rootView = rootView;
    this.capacityBar = capacityBar;
    this.icon = icon;
    this.resourceCount = resourceCount;
    this.resourceProduction = resourceProduction;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncResourceDisplayItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.resourceDisplay_capacitiy;
      ProgressBar capacityBar = ViewBindings.findChildViewById(rootView, id);
      if (capacityBar == null) {
        break missingId;
      }

      id = R.id.resourceDisplay_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.resourceDisplay_resource_count;
      TextView resourceCount = ViewBindings.findChildViewById(rootView, id);
      if (resourceCount == null) {
        break missingId;
      }

      id = R.id.resourceDisplay_resource_production;
      TextView resourceProduction = ViewBindings.findChildViewById(rootView, id);
      if (resourceProduction == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a ConstraintLayout.
      return new IncResourceDisplayItemBinding((ConstraintLayout) rootView, capacityBar, icon,
          resourceCount, resourceProduction);
    }
    // This is reached only through a break, and id holds the id of the first lookup that returned
    // null. For example, if the icon is found but the count text is not, the message names
    // resourceDisplay_resource_count and the production view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
