/*
 * Binds the cc_troopsqueue layout under a FrameLayout root. The bound views are two LinearLayouts
 * for the queue container and content, an ImageView tab, an ImageView delete drop target, and two
 * RadioButton and ListView pairs, one named moving and one stationary. inflate builds the layout
 * and passes it to bind, which resolves all eight child views or throws and names the first
 * missing ID. The binding holds references only; it sets no listeners, adapters or checked state.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CcTroopsqueueBinding {
  /**
   * FrameLayout root; bind casts the passed view to this type without a lookup.
   */
  private final FrameLayout rootView;

  public final LinearLayout queueContainer;

  public final LinearLayout queueContent;

  public final ImageView queueTab;

  /**
   * Bound from troopsqueue_delete_drop_target; this binding attaches no drag listener to it.
   */
  public final ImageView troopsqueueDeleteDropTarget;

  public final RadioButton troopsqueueMovingButton;

  public final ListView troopsqueueMovingList;

  public final RadioButton troopsqueueStationaryButton;

  public final ListView troopsqueueStationaryList;

  /**
   * The parameters are positional and come in same-typed pairs: two LinearLayouts, two ImageViews,
   * two RadioButtons and two ListViews. Swapping within a pair still compiles but crosses the
   * fields.
   */
  private CcTroopsqueueBinding(FrameLayout rootView,
      LinearLayout queueContainer, LinearLayout queueContent,
      ImageView queueTab, ImageView troopsqueueDeleteDropTarget,
      RadioButton troopsqueueMovingButton, ListView troopsqueueMovingList,
      RadioButton troopsqueueStationaryButton,
      ListView troopsqueueStationaryList) {
    this.rootView = rootView;
    this.queueContainer = queueContainer;
    this.queueContent = queueContent;
    this.queueTab = queueTab;
    this.troopsqueueDeleteDropTarget = troopsqueueDeleteDropTarget;
    this.troopsqueueMovingButton = troopsqueueMovingButton;
    this.troopsqueueMovingList = troopsqueueMovingList;
    this.troopsqueueStationaryButton = troopsqueueStationaryButton;
    this.troopsqueueStationaryList = troopsqueueStationaryList;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CcTroopsqueueBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The root is added to it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cc_troopsqueue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CcTroopsqueueBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // The order is queue_container, queue_content, queue_tab, then the troopsqueue views. If
    // queue_tab is missing, the message names it even when later lists are missing too.
    missingId: {
      id = R.id.queue_container;
      LinearLayout queueContainer = ViewBindings.findChildViewById(rootView, id);
      if (queueContainer == null) {
        break missingId;
      }

      id = R.id.queue_content;
      LinearLayout queueContent = ViewBindings.findChildViewById(rootView, id);
      if (queueContent == null) {
        break missingId;
      }

      id = R.id.queue_tab;
      ImageView queueTab = ViewBindings.findChildViewById(rootView, id);
      if (queueTab == null) {
        break missingId;
      }

      id = R.id.troopsqueue_delete_drop_target;
      ImageView troopsqueueDeleteDropTarget = ViewBindings.findChildViewById(rootView, id);
      if (troopsqueueDeleteDropTarget == null) {
        break missingId;
      }

      id = R.id.troopsqueue_moving_button;
      RadioButton troopsqueueMovingButton = ViewBindings.findChildViewById(rootView, id);
      if (troopsqueueMovingButton == null) {
        break missingId;
      }

      id = R.id.troopsqueue_moving_list;
      ListView troopsqueueMovingList = ViewBindings.findChildViewById(rootView, id);
      if (troopsqueueMovingList == null) {
        break missingId;
      }

      id = R.id.troopsqueue_stationary_button;
      RadioButton troopsqueueStationaryButton = ViewBindings.findChildViewById(rootView, id);
      if (troopsqueueStationaryButton == null) {
        break missingId;
      }

      id = R.id.troopsqueue_stationary_list;
      ListView troopsqueueStationaryList = ViewBindings.findChildViewById(rootView, id);
      if (troopsqueueStationaryList == null) {
        break missingId;
      }

      return new CcTroopsqueueBinding((FrameLayout) rootView, queueContainer, queueContent,
          queueTab, troopsqueueDeleteDropTarget, troopsqueueMovingButton, troopsqueueMovingList,
          troopsqueueStationaryButton, troopsqueueStationaryList);
    }
    // The reported name is the full resource name of the failing ID, for example one ending in
    // id/troopsqueue_moving_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
