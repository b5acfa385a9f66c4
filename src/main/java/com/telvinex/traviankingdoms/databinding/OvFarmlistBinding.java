/*
 * Gives typed access to the eleven child views of the ov_farmlist layout: six ImageButtons, a
 * troop TravianInfoTable, warning views and an overlay LinearLayout. inflate creates the layout
 * and calls bind. bind checks each id in turn and either returns a holder with every field set or
 * throws naming the first missing id. Fields are public and final, so callers read them directly
 * and the references stay fixed for the holder's life.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class OvFarmlistBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * overlay is looked up under cell_overlay rather than a farmlist_ id, and the layout must still
   * contain it beneath the root.
   */
  @NonNull
  public final LinearLayout overlay;

  @NonNull
  public final ImageButton copyVillageButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton editListButton;

  @NonNull
  public final ImageButton editNameButton;

  @NonNull
  public final ImageButton multiSelectButton;

  @NonNull
  public final ImageButton sendRaidButton;

  @NonNull
  public final TravianInfoTable troopTable;

  @NonNull
  public final CountdownTextView warningCountdown;

  @NonNull
  public final LinearLayout warningContainer;

  @NonNull
  public final TextView warningText;

  private OvFarmlistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout overlay,
      @NonNull ImageButton copyVillageButton, @NonNull ImageButton deleteButton,
      @NonNull ImageButton editListButton, @NonNull ImageButton editNameButton,
      @NonNull ImageButton multiSelectButton, @NonNull ImageButton sendRaidButton,
      @NonNull TravianInfoTable troopTable, @NonNull CountdownTextView warningCountdown,
      @NonNull LinearLayout warningContainer, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.copyVillageButton = copyVillageButton;
    this.deleteButton = deleteButton;
    this.editListButton = editListButton;
    this.editNameButton = editNameButton;
    this.multiSelectButton = multiSelectButton;
    this.sendRaidButton = sendRaidButton;
    this.troopTable = troopTable;
    this.warningCountdown = warningCountdown;
    this.warningContainer = warningContainer;
    this.warningText = warningText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without attaching and adding afterwards ends in the same tree as letting the
   * inflater attach. The returned root stays the layout's own view rather than parent.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static OvFarmlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ov_farmlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvFarmlistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell_overlay;
      LinearLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.farmlist_copyVillageBtn;
      // Six lookups return ImageButton, and each assignment casts the found view. A view of
      // another class under one of these ids throws ClassCastException rather than reaching the
      // null check.
      ImageButton copyVillageButton = ViewBindings.findChildViewById(rootView, id);
      if (copyVillageButton == null) {
        break missingId;
      }

      id = R.id.farmlist_deleteBtn;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.farmlist_editListBtn;
      ImageButton editListButton = ViewBindings.findChildViewById(rootView, id);
      if (editListButton == null) {
        break missingId;
      }

      id = R.id.farmlist_editNameBtn;
      ImageButton editNameButton = ViewBindings.findChildViewById(rootView, id);
      if (editNameButton == null) {
        break missingId;
      }

      id = R.id.farmlist_multiSelectBtn;
      ImageButton multiSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectButton == null) {
        break missingId;
      }

      id = R.id.farmlist_sendRaidBtn;
      ImageButton sendRaidButton = ViewBindings.findChildViewById(rootView, id);
      if (sendRaidButton == null) {
        break missingId;
      }

      id = R.id.farmlist_troopTable;
      TravianInfoTable troopTable = ViewBindings.findChildViewById(rootView, id);
      if (troopTable == null) {
        break missingId;
      }

      // ov_warning_container also appears in OvAdventureBinding, and ov_warning_tv in
      // OvCollectTributeBinding. Lookups stay within this root, so the reuse causes no clash.
      id = R.id.ov_countdown_warning_tv;
      CountdownTextView warningCountdown = ViewBindings.findChildViewById(rootView, id);
      if (warningCountdown == null) {
        break missingId;
      }

      id = R.id.ov_warning_container;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      id = R.id.ov_warning_tv;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. Example: if farmlist_deleteBtn is
      // missing, the block breaks at the third check and the remaining eight ids are never
      // searched.
      return new OvFarmlistBinding((LinearLayout) rootView, overlay, copyVillageButton, deleteButton,
          editListButton, editNameButton, multiSelectButton, sendRaidButton, troopTable,
          warningCountdown, warningContainer, warningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
