/*
 * Binds the fr_co_map_cell_detail_menhir layout, a ScrollView with five included sections. Each
 * section is wrapped in its own nested binding and exposed as a final field. Unlike the default
 * and habitable cell layouts, this one has no action_block section but adds progress and
 * request_button. bind resolves the sections in a fixed order and stops at the first missing id
 * with an exception, while inflate only builds the tree and hands it to bind.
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

public final class FrCoMapCellDetailMenhirBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MergeCellDescriptionBinding description;

  @NonNull
  public final MergeCellDetailHeaderBinding header;

  @NonNull
  public final MergeCellInfoResourcesBinding landDistribution;

  @NonNull
  public final MergeCellProgressBinding progress;

  /**
   * This field holds a MergeCellButtonBinding, not a Button. The clickable view sits inside that
   * nested binding.
   */
  @NonNull
  public final MergeCellButtonBinding requestButton;

  private FrCoMapCellDetailMenhirBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellDescriptionBinding description,
      @NonNull MergeCellDetailHeaderBinding header,
      @NonNull MergeCellInfoResourcesBinding landDistribution,
      @NonNull MergeCellProgressBinding progress, @NonNull MergeCellButtonBinding requestButton) {
    this.rootView = rootView;
    this.description = description;
    this.header = header;
    this.landDistribution = landDistribution;
    this.progress = progress;
    this.requestButton = requestButton;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailMenhirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_menhir, parent, false);
    // parent must be non-null when attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailMenhirBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no action_block lookup here, so a menhir layout that lacks that section still
      // binds.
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
      View landDistribution = ViewBindings.findChildViewById(rootView, id);
      if (landDistribution == null) {
        break missingId;
      }
      MergeCellInfoResourcesBinding binding_landDistribution = MergeCellInfoResourcesBinding.bind(landDistribution);

      id = R.id.progress;
      // A null result here means the three earlier sections were bound but are discarded once the
      // exception is thrown.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      MergeCellProgressBinding binding_progress = MergeCellProgressBinding.bind(progress);

      id = R.id.request_button;
      // This is the last lookup; the nested bind on the next line is the final step before
      // construction.
      View requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }
      MergeCellButtonBinding binding_requestButton = MergeCellButtonBinding.bind(requestButton);

      // The root is cast to ScrollView only after all five nested bindings exist.
      return new FrCoMapCellDetailMenhirBinding((ScrollView) rootView, binding_description,
          binding_header, binding_landDistribution, binding_progress, binding_requestButton);
    }
    // Turns the failing id into its package:type/entry name so the message shows which section is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
