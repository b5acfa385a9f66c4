/*
 * Binds the hero attributes card's views. The constructor looks up each view by resource id in the
 * given root view and stores it, cast to its expected type, in the matching field of the fragment.
 * unbind clears those fields again. The target is held from construction until unbind, which works
 * once; a second call throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

/**
 * The fragment fields written here must not be private, since this class sets them directly from
 * the same package.
 */
public class HeroAttributesCardFragment_ViewBinding implements Unbinder {
  private HeroAttributesCardFragment target;

  /**
   * Each lookup is required: findRequiredViewAsType throws IllegalStateException when an id is
   * missing from source or its view is not of the stated class. A layout that drops or retypes any
   * of these ids therefore fails the whole binding. The quoted field name only labels that error
   * message.
   */
  public HeroAttributesCardFragment_ViewBinding(HeroAttributesCardFragment target, View source) {
    this.target = target;

    target.mPlayerContentView = Utils.findRequiredViewAsType(source, R.id.card_hero_player_content, "field 'mPlayerContentView'", ContentBoxView.class);
    target.mAttributesContentView = Utils.findRequiredViewAsType(source, R.id.card_hero_attributes_content, "field 'mAttributesContentView'", ContentBoxView.class);
    target.mAttributesGridView = Utils.findRequiredViewAsType(source, R.id.card_hero_attributes_grid, "field 'mAttributesGridView'", ExpandGridView.class);
    // The production and revive tables are bound as plain ViewGroup, so code using these fields
    // sees only ViewGroup methods unless it casts.
    target.mProductionTable = Utils.findRequiredViewAsType(source, R.id.card_hero_production_table, "field 'mProductionTable'", ViewGroup.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_status_text, "field 'mStatusTextView'", TextView.class);
    target.mProductionSpinner = Utils.findRequiredViewAsType(source, R.id.card_hero_production_spinner, "field 'mProductionSpinner'", Spinner.class);
    target.mHealthDescTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_health_description, "field 'mHealthDescTextView'", TextView.class);
    target.mHomeVillageDescTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_homevillage_description, "field 'mHomeVillageDescTextView'", TextView.class);
    target.mSpeedDescTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_speed_description, "field 'mSpeedDescTextView'", TextView.class);
    target.mXpDescTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_xp_description, "field 'mXpDescTextView'", TextView.class);
    target.mHealthTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_health_text, "field 'mHealthTextView'", TextView.class);
    target.mHomeVillageTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_homevillage_text, "field 'mHomeVillageTextView'", TextView.class);
    target.mSpeedTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_speed_text, "field 'mSpeedTextView'", TextView.class);
    target.mXpTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_xp_text, "field 'mXpTextView'", TextView.class);
    target.mReviveTable = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_table, "field 'mReviveTable'", ViewGroup.class);
    // The revive and swap buttons are plain Buttons, while the save button is a RequestButton;
    // changing a widget class in the layout needs the class here changed to match.
    target.mReviveButton = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_button, "field 'mReviveButton'", Button.class);
    target.mReviveCostWoodTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_cost_wood, "field 'mReviveCostWoodTextView'", TextView.class);
    target.mReviveCostClayTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_cost_clay, "field 'mReviveCostClayTextView'", TextView.class);
    target.mReviveCostIronTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_cost_iron, "field 'mReviveCostIronTextView'", TextView.class);
    target.mReviveCostCropTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_cost_crop, "field 'mReviveCostCropTextView'", TextView.class);
    target.mReviveTimeTextView = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_time, "field 'mReviveTimeTextView'", TextView.class);
    target.mReviveSwapResButton = Utils.findRequiredViewAsType(source, R.id.card_hero_revive_swapResources, "field 'mReviveSwapResButton'", Button.class);
    target.btnSaveAttributes = Utils.findRequiredViewAsType(source, R.id.card_hero_attributes_save_btn, "field 'btnSaveAttributes'", RequestButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before any view is released, so a repeated call
    // reaches the null check and throws instead of passing silently.
    HeroAttributesCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so that tree
    // can be freed while the fragment lives on. Any field added to the constructor needs a
    // matching line here.
    target.mPlayerContentView = null;
    target.mAttributesContentView = null;
    target.mAttributesGridView = null;
    target.mProductionTable = null;
    target.mStatusTextView = null;
    target.mProductionSpinner = null;
    target.mHealthDescTextView = null;
    target.mHomeVillageDescTextView = null;
    target.mSpeedDescTextView = null;
    target.mXpDescTextView = null;
    target.mHealthTextView = null;
    target.mHomeVillageTextView = null;
    target.mSpeedTextView = null;
    target.mXpTextView = null;
    target.mReviveTable = null;
    target.mReviveButton = null;
    target.mReviveCostWoodTextView = null;
    target.mReviveCostClayTextView = null;
    target.mReviveCostIronTextView = null;
    target.mReviveCostCropTextView = null;
    target.mReviveTimeTextView = null;
    target.mReviveSwapResButton = null;
    target.btnSaveAttributes = null;
  }
}
