/*
 * Binds the fr_hero_inventory_item_upgrade layout, whose root is a LinearLayout, to eight typed
 * fields covering a button, two text views, three item amount views, a content box and a spinner.
 * inflate creates the tree and hands its root to bind. bind finds each id in turn, casts the root
 * to LinearLayout and builds the instance through the private constructor, or throws naming the
 * first id it could not find. The binding reads no values from the views and keeps nothing beyond
 * these final references.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;

public final class FrHeroInventoryItemUpgradeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names don't always match id names (this one comes from btn_craft_item), so bind is the
   * place to see which id feeds which field.
   */
  @NonNull
  public final Button craftItemButton;

  @NonNull
  public final TextView upgradeDescription;

  /**
   * Three fields share the type HeroItemAmountView and differ only by id (result_item_amount_view,
   * upgrade_gem_amount_view, upgrade_item_amount_view), so swapping two of them would still
   * compile; only the mapping in bind keeps them apart.
   */
  @NonNull
  public final HeroItemAmountView resultItemAmountView;

  @NonNull
  public final HeroItemAmountView upgradeGemAmountView;

  @NonNull
  public final HeroItemAmountView upgradeItemAmountView;

  @NonNull
  public final TextView upgradeItemResultText;

  @NonNull
  public final ContentBoxView upgradeItemSelectContentBox;

  @NonNull
  public final TravianSpinner upgradeItemSpinner;

  /**
   * Private; bind is the only caller, after it has found every view.
   */
  private FrHeroInventoryItemUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull Button craftItemButton, @NonNull TextView upgradeDescription,
      @NonNull HeroItemAmountView resultItemAmountView,
      @NonNull HeroItemAmountView upgradeGemAmountView,
      @NonNull HeroItemAmountView upgradeItemAmountView, @NonNull TextView upgradeItemResultText,
      @NonNull ContentBoxView upgradeItemSelectContentBox,
      @NonNull TravianSpinner upgradeItemSpinner) {
    this.rootView = rootView;
    this.craftItemButton = craftItemButton;
    this.upgradeDescription = upgradeDescription;
    this.resultItemAmountView = resultItemAmountView;
    this.upgradeGemAmountView = upgradeGemAmountView;
    this.upgradeItemAmountView = upgradeItemAmountView;
    this.upgradeItemResultText = upgradeItemResultText;
    this.upgradeItemSelectContentBox = upgradeItemSelectContentBox;
    this.upgradeItemSpinner = upgradeItemSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrHeroInventoryItemUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the layout root as the view passed to bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fr_hero_inventory_item_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrHeroInventoryItemUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_craft_item;
      Button craftItemButton = ViewBindings.findChildViewById(rootView, id);
      if (craftItemButton == null) {
        break missingId;
      }

      // The id for upgradeDescription has the prefix itemcraft_, unlike the upgrade_ ids around
      // it.
      id = R.id.itemcraft_upgrade_description;
      TextView upgradeDescription = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescription == null) {
        break missingId;
      }

      id = R.id.result_item_amount_view;
      HeroItemAmountView resultItemAmountView = ViewBindings.findChildViewById(rootView, id);
      if (resultItemAmountView == null) {
        break missingId;
      }

      id = R.id.upgrade_gem_amount_view;
      HeroItemAmountView upgradeGemAmountView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeGemAmountView == null) {
        break missingId;
      }

      id = R.id.upgrade_item_amount_view;
      HeroItemAmountView upgradeItemAmountView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItemAmountView == null) {
        break missingId;
      }

      // The id name mixes cases (upgrade_item_result_textView); resource names are case-sensitive,
      // so the layout must use exactly this spelling.
      id = R.id.upgrade_item_result_textView;
      TextView upgradeItemResultText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItemResultText == null) {
        break missingId;
      }

      id = R.id.upgrade_item_selectItem_contentBox;
      ContentBoxView upgradeItemSelectContentBox = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItemSelectContentBox == null) {
        break missingId;
      }

      id = R.id.upgrade_item_spinner;
      TravianSpinner upgradeItemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItemSpinner == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only here, after all eight lookups have succeeded.
      return new FrHeroInventoryItemUpgradeBinding((LinearLayout) rootView, craftItemButton,
          upgradeDescription, resultItemAmountView, upgradeGemAmountView, upgradeItemAmountView,
          upgradeItemResultText, upgradeItemSelectContentBox, upgradeItemSpinner);
    }
    // Names the view whose lookup failed, taken from the id set just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
