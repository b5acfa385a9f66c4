/*
 * Binds the fr_sitter_rights_dialog layout, a ConstraintLayout holding five option rows (dismiss,
 * gold, merchant, raid, reinforce), a RequestButton and a title TextView. Each row is made of a
 * Barrier, a CheckBox and a TextView. inflate builds the tree and passes it to bind, which
 * resolves the seventeen children in a fixed order and throws a NullPointerException naming the
 * first missing id. The layout field is the root view itself, so rootView and layout always refer
 * to the same object.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class FrSitterRightsDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView and is cast in bind with no lookup, so it can never be
   * missing and never triggers the error path.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Barrier is a ConstraintLayout helper; bind still requires each of the five barriers to exist,
   * and a missing one fails the whole binding like any visible child.
   */
  @NonNull
  public final Barrier sitterRightsDismissBarrier;

  /**
   * Each option row comes as a Barrier, a CheckBox and a TextView; ids ending in _cb fill the
   * CheckBox fields and ids ending in _tv fill the TextView fields.
   */
  @NonNull
  public final CheckBox sitterRightsDismissCheckBox;

  @NonNull
  public final TextView sitterRightsDismissText;

  @NonNull
  public final Barrier sitterRightsGoldBarrier;

  @NonNull
  public final CheckBox sitterRightsGoldCheckBox;

  @NonNull
  public final TextView sitterRightsGoldText;

  @NonNull
  public final Barrier sitterRightsMerchantBarrier;

  @NonNull
  public final CheckBox sitterRightsMerchantCheckBox;

  @NonNull
  public final TextView sitterRightsMerchantText;

  @NonNull
  public final Barrier sitterRightsRaidBarrier;

  @NonNull
  public final CheckBox sitterRightsRaidCheckBox;

  @NonNull
  public final TextView sitterRightsRaidText;

  @NonNull
  public final Barrier sitterRightsReinforceBarrier;

  @NonNull
  public final CheckBox sitterRightsReinforceCheckBox;

  @NonNull
  public final TextView sitterRightsReinforceText;

  /**
   * Typed as RequestButton, so the lookup of sitterRights_save_btn fails with ClassCastException
   * if that id belongs to a view of another class.
   */
  @NonNull
  public final RequestButton sitterRightsSaveButton;

  /**
   * The field name drops the tv_ prefix of tv_editor_title; this is the last child bind looks up.
   */
  @NonNull
  public final TextView editorTitle;

  /**
   * Private, so instances come only from bind, and through it from inflate; that keeps every field
   * non-null as the annotations state.
   */
  private FrSitterRightsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Barrier sitterRightsDismissBarrier,
      @NonNull CheckBox sitterRightsDismissCheckBox, @NonNull TextView sitterRightsDismissText,
      @NonNull Barrier sitterRightsGoldBarrier, @NonNull CheckBox sitterRightsGoldCheckBox,
      @NonNull TextView sitterRightsGoldText, @NonNull Barrier sitterRightsMerchantBarrier,
      @NonNull CheckBox sitterRightsMerchantCheckBox,
      @NonNull TextView sitterRightsMerchantText, @NonNull Barrier sitterRightsRaidBarrier,
      @NonNull CheckBox sitterRightsRaidCheckBox, @NonNull TextView sitterRightsRaidText,
      @NonNull Barrier sitterRightsReinforceBarrier,
      @NonNull CheckBox sitterRightsReinforceCheckBox,
      @NonNull TextView sitterRightsReinforceText, @NonNull RequestButton sitterRightsSaveButton,
      @NonNull TextView editorTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.sitterRightsDismissBarrier = sitterRightsDismissBarrier;
    this.sitterRightsDismissCheckBox = sitterRightsDismissCheckBox;
    this.sitterRightsDismissText = sitterRightsDismissText;
    this.sitterRightsGoldBarrier = sitterRightsGoldBarrier;
    this.sitterRightsGoldCheckBox = sitterRightsGoldCheckBox;
    this.sitterRightsGoldText = sitterRightsGoldText;
    this.sitterRightsMerchantBarrier = sitterRightsMerchantBarrier;
    this.sitterRightsMerchantCheckBox = sitterRightsMerchantCheckBox;
    this.sitterRightsMerchantText = sitterRightsMerchantText;
    this.sitterRightsRaidBarrier = sitterRightsRaidBarrier;
    this.sitterRightsRaidCheckBox = sitterRightsRaidCheckBox;
    this.sitterRightsRaidText = sitterRightsRaidText;
    this.sitterRightsReinforceBarrier = sitterRightsReinforceBarrier;
    this.sitterRightsReinforceCheckBox = sitterRightsReinforceCheckBox;
    this.sitterRightsReinforceText = sitterRightsReinforceText;
    this.sitterRightsSaveButton = sitterRightsSaveButton;
    this.editorTitle = editorTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout as the layout field.
    return rootView;
  }

  @NonNull
  public static FrSitterRightsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching happens afterwards
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fr_sitter_rights_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSitterRightsDialogBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Rows are checked in the order dismiss, gold, merchant, raid, reinforce, and within each
      // row barrier, check box, then text. For example, if both sitterRights_gold_cb and
      // sitterRights_raid_tv are missing, the error names sitterRights_gold_cb.
      id = R.id.sitterRights_dismiss_barrier;
      Barrier sitterRightsDismissBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsDismissBarrier == null) {
        break missingId;
      }

      id = R.id.sitterRights_dismiss_cb;
      CheckBox sitterRightsDismissCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsDismissCheckBox == null) {
        break missingId;
      }

      id = R.id.sitterRights_dismiss_tv;
      TextView sitterRightsDismissText = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsDismissText == null) {
        break missingId;
      }

      id = R.id.sitterRights_gold_barrier;
      Barrier sitterRightsGoldBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsGoldBarrier == null) {
        break missingId;
      }

      id = R.id.sitterRights_gold_cb;
      CheckBox sitterRightsGoldCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsGoldCheckBox == null) {
        break missingId;
      }

      id = R.id.sitterRights_gold_tv;
      TextView sitterRightsGoldText = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsGoldText == null) {
        break missingId;
      }

      id = R.id.sitterRights_merchant_barrier;
      Barrier sitterRightsMerchantBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsMerchantBarrier == null) {
        break missingId;
      }

      id = R.id.sitterRights_merchant_cb;
      CheckBox sitterRightsMerchantCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsMerchantCheckBox == null) {
        break missingId;
      }

      id = R.id.sitterRights_merchant_tv;
      TextView sitterRightsMerchantText = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsMerchantText == null) {
        break missingId;
      }

      id = R.id.sitterRights_raid_barrier;
      Barrier sitterRightsRaidBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsRaidBarrier == null) {
        break missingId;
      }

      id = R.id.sitterRights_raid_cb;
      CheckBox sitterRightsRaidCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsRaidCheckBox == null) {
        break missingId;
      }

      id = R.id.sitterRights_raid_tv;
      TextView sitterRightsRaidText = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsRaidText == null) {
        break missingId;
      }

      id = R.id.sitterRights_reinforce_barrier;
      Barrier sitterRightsReinforceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsReinforceBarrier == null) {
        break missingId;
      }

      id = R.id.sitterRights_reinforce_cb;
      CheckBox sitterRightsReinforceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsReinforceCheckBox == null) {
        break missingId;
      }

      id = R.id.sitterRights_reinforce_tv;
      TextView sitterRightsReinforceText = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsReinforceText == null) {
        break missingId;
      }

      // The save button and the title come after all five rows, so they are checked only once
      // every row is present.
      id = R.id.sitterRights_save_btn;
      RequestButton sitterRightsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (sitterRightsSaveButton == null) {
        break missingId;
      }

      id = R.id.tv_editor_title;
      TextView editorTitle = ViewBindings.findChildViewById(rootView, id);
      if (editorTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here; it and layout are the same ConstraintLayout, so the
      // binding's two root references never differ.
      return new FrSitterRightsDialogBinding((ConstraintLayout) rootView, layout,
          sitterRightsDismissBarrier, sitterRightsDismissCheckBox, sitterRightsDismissText,
          sitterRightsGoldBarrier, sitterRightsGoldCheckBox, sitterRightsGoldText,
          sitterRightsMerchantBarrier, sitterRightsMerchantCheckBox, sitterRightsMerchantText,
          sitterRightsRaidBarrier, sitterRightsRaidCheckBox, sitterRightsRaidText,
          sitterRightsReinforceBarrier, sitterRightsReinforceCheckBox, sitterRightsReinforceText,
          sitterRightsSaveButton, editorTitle);
    }
    // Only a break out of the labelled block reaches here, with id set to the lookup that failed;
    // getResourceName turns it into a full name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
