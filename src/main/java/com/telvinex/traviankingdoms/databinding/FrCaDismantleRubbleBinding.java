/*
 * Gives typed access to the eight required child views of the fr_ca_dismantle_rubble layout under
 * a LinearLayout root. These are two LinearLayout containers, a BuildingResourceTableView, a
 * ContentBoxView, a KeyValueView, two TextViews and a Button. inflate creates the tree and hands
 * its root to bind. bind checks the IDs one by one in a fixed order and stops at the first missing
 * one, so a binding exists only with every field set.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.BuildingResourceTableView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class FrCaDismantleRubbleBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * A LinearLayout separate from the TextView dismantleDestructionInProgress; each has its own ID
   * and both must be present.
   */
  public final LinearLayout contentDismantleDestructionInProgress;

  /**
   * Likewise separate from the TextView dismantleStorageCapacityInfo, with both IDs required.
   */
  public final LinearLayout contentDismantleStorageCapacityInfo;

  public final BuildingResourceTableView dismantleBuildingResourceTable;

  public final ContentBoxView dismantleCb;

  public final KeyValueView dismantleCountdown;

  public final TextView dismantleDestructionInProgress;

  public final Button dismantleExecuteBtn;

  public final TextView dismantleStorageCapacityInfo;

  private FrCaDismantleRubbleBinding(LinearLayout rootView,
      LinearLayout contentDismantleDestructionInProgress,
      LinearLayout contentDismantleStorageCapacityInfo,
      BuildingResourceTableView dismantleBuildingResourceTable,
      ContentBoxView dismantleCb, KeyValueView dismantleCountdown,
      TextView dismantleDestructionInProgress, Button dismantleExecuteBtn,
      TextView dismantleStorageCapacityInfo) {
    this.rootView = rootView;
    this.contentDismantleDestructionInProgress = contentDismantleDestructionInProgress;
    this.contentDismantleStorageCapacityInfo = contentDismantleStorageCapacityInfo;
    this.dismantleBuildingResourceTable = dismantleBuildingResourceTable;
    this.dismantleCb = dismantleCb;
    this.dismantleCountdown = dismantleCountdown;
    this.dismantleDestructionInProgress = dismantleDestructionInProgress;
    this.dismantleExecuteBtn = dismantleExecuteBtn;
    this.dismantleStorageCapacityInfo = dismantleStorageCapacityInfo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null. The view is added with the layout params
   * inflate produced against parent.
   */
  public static FrCaDismantleRubbleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_ca_dismantle_rubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCaDismantleRubbleBinding bind(View rootView) {
    int id;
    // Lookups run in this fixed order. When several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.content_dismantle_destruction_in_progress;
      LinearLayout contentDismantleDestructionInProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentDismantleDestructionInProgress == null) {
        break missingId;
      }

      id = R.id.content_dismantle_storage_capacity_info;
      LinearLayout contentDismantleStorageCapacityInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentDismantleStorageCapacityInfo == null) {
        break missingId;
      }

      id = R.id.dismantle_building_resource_table;
      // The generic lookup casts to the declared type. A view with this ID but another class
      // throws ClassCastException here rather than yielding null.
      BuildingResourceTableView dismantleBuildingResourceTable = ViewBindings.findChildViewById(rootView, id);
      if (dismantleBuildingResourceTable == null) {
        break missingId;
      }

      id = R.id.dismantle_cb;
      ContentBoxView dismantleCb = ViewBindings.findChildViewById(rootView, id);
      if (dismantleCb == null) {
        break missingId;
      }

      id = R.id.dismantle_countdown;
      KeyValueView dismantleCountdown = ViewBindings.findChildViewById(rootView, id);
      if (dismantleCountdown == null) {
        break missingId;
      }

      id = R.id.dismantle_destruction_in_progress;
      TextView dismantleDestructionInProgress = ViewBindings.findChildViewById(rootView, id);
      if (dismantleDestructionInProgress == null) {
        break missingId;
      }

      id = R.id.dismantle_execute_btn;
      Button dismantleExecuteBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismantleExecuteBtn == null) {
        break missingId;
      }

      id = R.id.dismantle_storage_capacity_info;
      TextView dismantleStorageCapacityInfo = ViewBindings.findChildViewById(rootView, id);
      if (dismantleStorageCapacityInfo == null) {
        break missingId;
      }

      // All eight lookups passed. The root cast is the last check and fails with
      // ClassCastException if the root is not a LinearLayout.
      return new FrCaDismantleRubbleBinding((LinearLayout) rootView,
          contentDismantleDestructionInProgress, contentDismantleStorageCapacityInfo,
          dismantleBuildingResourceTable, dismantleCb, dismantleCountdown,
          dismantleDestructionInProgress, dismantleExecuteBtn, dismantleStorageCapacityInfo);
    }
    // Reached only through a break, with id still holding the failed ID. Example: if the first
    // three views are found but dismantle_cb is missing, the message ends in id/dismantle_cb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
