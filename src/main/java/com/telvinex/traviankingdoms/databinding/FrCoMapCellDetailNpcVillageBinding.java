/*
 * Binds the fr_co_map_cell_detail_npc_village layout, a ScrollView made of ten included sections,
 * each exposed as its own nested binding. Four section types (action block, description, header,
 * land distribution) are the same binding classes the other cell-detail bindings use, and the rest
 * are specific to this layout. bind finds and wraps the sections one by one in alphabetical id
 * order, throwing at the first missing id. inflate creates the tree detached, attaches it on
 * request, and delegates to bind.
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

/**
 * Every field is final and non-null once constructed, so the ten section bindings are all set
 * together or not at all.
 */
public final class FrCoMapCellDetailNpcVillageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MergeCellDetailActionBinding actionBlock;

  /**
   * This section and the filters, loot, troops and village sections use binding types that appear
   * only in this layout.
   */
  @NonNull
  public final MergeCellNpcvillageClearedBinding cleared;

  @NonNull
  public final MergeCellDescriptionBinding description;

  @NonNull
  public final MergeCellNpcvillageFiltersBinding filters;

  @NonNull
  public final MergeCellDetailHeaderBinding header;

  @NonNull
  public final MergeCellInfoResourcesBinding landDistribution;

  @NonNull
  public final MergeCellNpcvillageLootBinding loot;

  /**
   * Bound with MergeCellInfoTributesBinding, which this file's resources section does not share.
   */
  @NonNull
  public final MergeCellInfoTributesBinding tributes;

  @NonNull
  public final MergeCellNpcvillageTroopsBinding troops;

  @NonNull
  public final MergeCellNpcvillageVillageBinding village;

  /**
   * Takes the ten section bindings in the same alphabetical order in which bind resolves them.
   */
  private FrCoMapCellDetailNpcVillageBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellDetailActionBinding actionBlock,
      @NonNull MergeCellNpcvillageClearedBinding cleared,
      @NonNull MergeCellDescriptionBinding description,
      @NonNull MergeCellNpcvillageFiltersBinding filters,
      @NonNull MergeCellDetailHeaderBinding header,
      @NonNull MergeCellInfoResourcesBinding landDistribution,
      @NonNull MergeCellNpcvillageLootBinding loot,
      @NonNull MergeCellInfoTributesBinding tributes,
      @NonNull MergeCellNpcvillageTroopsBinding troops,
      @NonNull MergeCellNpcvillageVillageBinding village) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.cleared = cleared;
    this.description = description;
    this.filters = filters;
    this.header = header;
    this.landDistribution = landDistribution;
    this.loot = loot;
    this.tributes = tributes;
    this.troops = troops;
    this.village = village;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailNpcVillageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_npc_village, parent, false);
    // addView is called on parent without a null check, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailNpcVillageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it always names the section that was
      // not found.
      id = R.id.action_block;
      View actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }
      // The nested bind runs right away on the found view. An exception from it propagates out,
      // and the remaining nine lookups are skipped.
      MergeCellDetailActionBinding binding_actionBlock = MergeCellDetailActionBinding.bind(actionBlock);

      id = R.id.cleared;
      View cleared = ViewBindings.findChildViewById(rootView, id);
      if (cleared == null) {
        break missingId;
      }
      MergeCellNpcvillageClearedBinding binding_cleared = MergeCellNpcvillageClearedBinding.bind(cleared);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      MergeCellDescriptionBinding binding_description = MergeCellDescriptionBinding.bind(description);

      id = R.id.filters;
      View filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }
      MergeCellNpcvillageFiltersBinding binding_filters = MergeCellNpcvillageFiltersBinding.bind(filters);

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

      id = R.id.loot;
      View loot = ViewBindings.findChildViewById(rootView, id);
      if (loot == null) {
        break missingId;
      }
      MergeCellNpcvillageLootBinding binding_loot = MergeCellNpcvillageLootBinding.bind(loot);

      id = R.id.tributes;
      View tributes = ViewBindings.findChildViewById(rootView, id);
      if (tributes == null) {
        break missingId;
      }
      MergeCellInfoTributesBinding binding_tributes = MergeCellInfoTributesBinding.bind(tributes);

      id = R.id.troops;
      View troops = ViewBindings.findChildViewById(rootView, id);
      if (troops == null) {
        break missingId;
      }
      MergeCellNpcvillageTroopsBinding binding_troops = MergeCellNpcvillageTroopsBinding.bind(troops);

      id = R.id.village;
      // This is the tenth and final lookup; a null here discards the nine bindings already built.
      View village = ViewBindings.findChildViewById(rootView, id);
      if (village == null) {
        break missingId;
      }
      MergeCellNpcvillageVillageBinding binding_village = MergeCellNpcvillageVillageBinding.bind(village);

      // The cast to ScrollView runs only after all ten sections are bound. A root of another type
      // throws ClassCastException here.
      return new FrCoMapCellDetailNpcVillageBinding((ScrollView) rootView, binding_actionBlock,
          binding_cleared, binding_description, binding_filters, binding_header,
          binding_landDistribution, binding_loot, binding_tributes, binding_troops, binding_village);
    }
    // The raw integer id is converted to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
