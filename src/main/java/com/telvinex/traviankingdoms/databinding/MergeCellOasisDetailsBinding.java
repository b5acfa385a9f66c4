/*
 * Binds a LinearLayout root to eight required descendants, all found by resource id: two
 * TextViews, five KeyValueViews named player1View to player5View, and a nested LinearLayout
 * container. bind checks them in declaration order and records each id before its lookup, so the
 * labeled break leaves the failing id behind for the error message. The root is cast and the
 * constructor called only when all eight resolve. A returned binding therefore has every field
 * filled.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellOasisDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView kingdomView;

  @NonNull
  public final KeyValueView player1View;

  @NonNull
  public final KeyValueView player2View;

  @NonNull
  public final KeyValueView player3View;

  @NonNull
  public final KeyValueView player4View;

  @NonNull
  public final KeyValueView player5View;

  /**
   * Found by its own id beneath the root, not produced by casting the root as contentBox is in the
   * ContentBoxView bindings.
   */
  @NonNull
  public final LinearLayout detailContainer;

  private MergeCellOasisDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionView, @NonNull TextView kingdomView,
      @NonNull KeyValueView player1View, @NonNull KeyValueView player2View,
      @NonNull KeyValueView player3View, @NonNull KeyValueView player4View,
      @NonNull KeyValueView player5View, @NonNull LinearLayout detailContainer) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.kingdomView = kingdomView;
    this.player1View = player1View;
    this.player2View = player2View;
    this.player3View = player3View;
    this.player4View = player4View;
    this.player5View = player5View;
    this.detailContainer = detailContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellOasisDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cell_detail_oasis_description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.cell_detail_oasis_kingdom;
      TextView kingdomView = ViewBindings.findChildViewById(rootView, id);
      if (kingdomView == null) {
        break missingId;
      }

      // The five player lookups differ only in id and field. Their order decides which one is
      // named when several are missing; for example, with slots 2 and 4 absent, the message names
      // cell_detail_oasis_player_2.
      id = R.id.cell_detail_oasis_player_1;
      KeyValueView player1View = ViewBindings.findChildViewById(rootView, id);
      if (player1View == null) {
        break missingId;
      }

      id = R.id.cell_detail_oasis_player_2;
      KeyValueView player2View = ViewBindings.findChildViewById(rootView, id);
      if (player2View == null) {
        break missingId;
      }

      id = R.id.cell_detail_oasis_player_3;
      KeyValueView player3View = ViewBindings.findChildViewById(rootView, id);
      if (player3View == null) {
        break missingId;
      }

      id = R.id.cell_detail_oasis_player_4;
      KeyValueView player4View = ViewBindings.findChildViewById(rootView, id);
      if (player4View == null) {
        break missingId;
      }

      id = R.id.cell_detail_oasis_player_5;
      KeyValueView player5View = ViewBindings.findChildViewById(rootView, id);
      if (player5View == null) {
        break missingId;
      }

      // This lookup is checked last, so the other seven views must all exist before a missing
      // container can be reported.
      id = R.id.cell_details_detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all eight lookups
      // have succeeded.
      return new MergeCellOasisDetailsBinding((LinearLayout) rootView, descriptionView, kingdomView,
              player1View, player2View, player3View, player4View, player5View, detailContainer);
    }
    // If only the container is absent, the message ends in
    // "com.telvinex.traviankingdoms:id/cell_details_detail_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
