/*
 * Binds the fr_co_map_cell_detail_oasis layout, a ScrollView holding four included sections plus
 * one plain LinearLayout. The sections are wrapped in their own nested bindings, while the troops
 * container is exposed directly as a view. bind checks the five ids in a fixed order and throws at
 * the first missing one, and inflate builds the tree detached, optionally attaches it, and then
 * calls bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoMapCellDetailOasisBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MergeCellDetailActionBinding actionBlock;

  @NonNull
  public final MergeCellOasisDetailsBinding details;

  @NonNull
  public final MergeCellDetailHeaderBinding header;

  @NonNull
  public final MergeCellOasisProductionBinding production;

  /**
   * This is a raw LinearLayout rather than a nested binding, so callers work with its children
   * directly.
   */
  @NonNull
  public final LinearLayout troopsContainer;

  private FrCoMapCellDetailOasisBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellDetailActionBinding actionBlock,
      @NonNull MergeCellOasisDetailsBinding details, @NonNull MergeCellDetailHeaderBinding header,
      @NonNull MergeCellOasisProductionBinding production,
      @NonNull LinearLayout troopsContainer) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.details = details;
    this.header = header;
    this.production = production;
    this.troopsContainer = troopsContainer;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailOasisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_oasis, parent, false);
    // The inflater does not attach, which keeps the returned view this layout's root; parent must
    // be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailOasisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_block;
      View actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }
      MergeCellDetailActionBinding binding_actionBlock = MergeCellDetailActionBinding.bind(actionBlock);

      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      MergeCellOasisDetailsBinding binding_details = MergeCellOasisDetailsBinding.bind(details);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MergeCellDetailHeaderBinding binding_header = MergeCellDetailHeaderBinding.bind(header);

      id = R.id.production;
      View production = ViewBindings.findChildViewById(rootView, id);
      if (production == null) {
        break missingId;
      }
      // Bound with MergeCellOasisProductionBinding, which only this layout uses among the
      // cell-detail bindings.
      MergeCellOasisProductionBinding binding_production = MergeCellOasisProductionBinding.bind(production);

      id = R.id.troops_container;
      // This view is looked up with its concrete type, unlike the sections above, so no nested
      // bind follows. A view of another class here throws ClassCastException at the assignment.
      LinearLayout troopsContainer = ViewBindings.findChildViewById(rootView, id);
      if (troopsContainer == null) {
        break missingId;
      }

      // The root must be a ScrollView. The LinearLayout is passed as found, and the other four
      // arguments are nested bindings.
      return new FrCoMapCellDetailOasisBinding((ScrollView) rootView, binding_actionBlock,
          binding_details, binding_header, binding_production, troopsContainer);
    }
    // Gives the resource name of the id that failed, for example one ending in id/troops_container
    // if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
