/*
 * Binds the fr_co_map_cell_detail_habitable layout, a ScrollView holding four included sections,
 * each exposed as its own nested binding rather than as a raw view. bind resolves the sections in
 * order (action_block, description, header, land_distribution), wrapping each one as soon as it is
 * found. The first missing id stops the process with an exception naming it. inflate only creates
 * the tree, optionally attaches it, and delegates to bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoMapCellDetailHabitableBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MergeCellDetailActionBinding actionBlock;

  @NonNull
  public final MergeCellDescriptionBinding description;

  @NonNull
  public final MergeCellDetailHeaderBinding header;

  /**
   * This field's binding type is MergeCellInfoResourcesBinding, while its view id is
   * land_distribution. The same pairing appears in bind.
   */
  @NonNull
  public final MergeCellInfoResourcesBinding landDistribution;

  private FrCoMapCellDetailHabitableBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellDetailActionBinding actionBlock,
      @NonNull MergeCellDescriptionBinding description,
      @NonNull MergeCellDetailHeaderBinding header,
      @NonNull MergeCellInfoResourcesBinding landDistribution) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.description = description;
    this.header = header;
    this.landDistribution = landDistribution;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailHabitableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the inflater returns this layout's ScrollView root rather than
    // parent.
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_habitable, parent, false);
    // A true value with a null parent throws at addView, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailHabitableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_block;
      View actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }
      MergeCellDetailActionBinding binding_actionBlock = MergeCellDetailActionBinding.bind(actionBlock);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      MergeCellDescriptionBinding binding_description = MergeCellDescriptionBinding.bind(description);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MergeCellDetailHeaderBinding binding_header = MergeCellDetailHeaderBinding.bind(header);

      id = R.id.land_distribution;
      // This is the last of the four lookups. Reaching it means the three earlier sections were
      // found and bound.
      View landDistribution = ViewBindings.findChildViewById(rootView, id);
      if (landDistribution == null) {
        break missingId;
      }
      MergeCellInfoResourcesBinding binding_landDistribution = MergeCellInfoResourcesBinding.bind(landDistribution);

      // The cast requires the root to be a ScrollView, and it runs only after every section has
      // bound.
      return new FrCoMapCellDetailHabitableBinding((ScrollView) rootView, binding_actionBlock,
          binding_description, binding_header, binding_landDistribution);
    }
    // Builds the message from the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
