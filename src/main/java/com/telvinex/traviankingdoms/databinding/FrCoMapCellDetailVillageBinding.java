/*
 * Binds the views of the village map-cell detail layout to typed, final fields. inflate creates
 * the layout and hands its root to bind, and a caller that already holds an inflated root can call
 * bind directly. bind looks up eight required children by id, wraps seven of them in their own
 * nested binding classes and keeps the copy-link button as a plain Button. The first child not
 * found stops the lookup with an exception naming its id, so a returned instance has every field
 * filled.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoMapCellDetailVillageBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each Merge…Binding field below is made by calling that class's bind on the child view with the
   * matching id, not by inflating anything again.
   */
  @NonNull
  public final MergeCellDetailActionBinding actionBlock;

  @NonNull
  public final Button copyVillageLinkButton;

  @NonNull
  public final MergeCellDescriptionBinding description;

  @NonNull
  public final MergeCellDetailHeaderBinding header;

  @NonNull
  public final MergeCellInfoResourcesBinding landDistribution;

  @NonNull
  public final MergeCellInfoTributesBinding tributes;

  @NonNull
  public final MergeCellInfoVillageBinding village;

  @NonNull
  public final MergeCellWorldWonderLevelBinding worldWonderLevel;

  private FrCoMapCellDetailVillageBinding(@NonNull ScrollView rootView,
      @NonNull MergeCellDetailActionBinding actionBlock,
      @NonNull Button copyVillageLinkButton, @NonNull MergeCellDescriptionBinding description,
      @NonNull MergeCellDetailHeaderBinding header,
      @NonNull MergeCellInfoResourcesBinding landDistribution,
      @NonNull MergeCellInfoTributesBinding tributes,
      @NonNull MergeCellInfoVillageBinding village,
      @NonNull MergeCellWorldWonderLevelBinding worldWonderLevel) {
    this.rootView = rootView;
    this.actionBlock = actionBlock;
    this.copyVillageLinkButton = copyVillageLinkButton;
    this.description = description;
    this.header = header;
    this.landDistribution = landDistribution;
    this.tributes = tributes;
    this.village = village;
    this.worldWonderLevel = worldWonderLevel;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoMapCellDetailVillageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout's own root, which bind needs,
    // rather than parent; parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fr_co_map_cell_detail_village, parent, false);
    // Attaching is done by hand afterwards and only when attachToParent is true, so that case
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMapCellDetailVillageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // holding the one that was not found. Ids are checked in alphabetical order of name, and only
    // the first missing one is reported.
    missingId: {
      id = R.id.action_block;
      View actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }
      // The nested binding is built at once, before later ids are checked; if a later one is
      // missing, this object is dropped along with the exception.
      MergeCellDetailActionBinding binding_actionBlock = MergeCellDetailActionBinding.bind(actionBlock);

      id = R.id.copy_village_link_button;
      Button copyVillageLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyVillageLinkButton == null) {
        break missingId;
      }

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

      id = R.id.tributes;
      View tributes = ViewBindings.findChildViewById(rootView, id);
      if (tributes == null) {
        break missingId;
      }
      MergeCellInfoTributesBinding binding_tributes = MergeCellInfoTributesBinding.bind(tributes);

      id = R.id.village;
      View village = ViewBindings.findChildViewById(rootView, id);
      if (village == null) {
        break missingId;
      }
      MergeCellInfoVillageBinding binding_village = MergeCellInfoVillageBinding.bind(village);

      id = R.id.world_wonder_level;
      View worldWonderLevel = ViewBindings.findChildViewById(rootView, id);
      if (worldWonderLevel == null) {
        break missingId;
      }
      MergeCellWorldWonderLevelBinding binding_worldWonderLevel = MergeCellWorldWonderLevelBinding.bind(worldWonderLevel);

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException.
      return new FrCoMapCellDetailVillageBinding((ScrollView) rootView, binding_actionBlock,
          copyVillageLinkButton, binding_description, binding_header, binding_landDistribution,
          binding_tributes, binding_village, binding_worldWonderLevel);
    }
    // Reached only by a break. getResourceName yields a package:type/entry name, so a missing
    // description gives "Missing required view with ID:
    // com.telvinex.traviankingdoms:id/description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
