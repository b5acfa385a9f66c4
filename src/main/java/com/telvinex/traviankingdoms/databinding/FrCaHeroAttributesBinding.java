/*
 * Gives typed access to the views of the fr_ca_hero_attributes layout, so callers read fields
 * instead of repeating id lookups. A caller gets a binding from inflate, which inflates the layout
 * and hands the root to bind, or from bind on a view tree that already exists. bind resolves all
 * 25 child views in a fixed sequence and passes them to the private constructor, with the root
 * cast to ScrollView. Every field is final and set only there, so a binding either holds every
 * view or is never created. A missing view ends binding with a NullPointerException that names its
 * id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.BigOwnHeroView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

/**
 * Instances are immutable holders, and only the static bind and inflate factories can create them
 * because the constructor is private.
 */
public final class FrCaHeroAttributesBinding {
  /**
   * Found by the id card_hero_attributes_content. Like every field here it is non-null once the
   * binding exists, because bind throws before construction if a lookup fails.
   */
  @NonNull
  public final ContentBoxView attributesContent;

  @NonNull
  public final ExpandGridView attributesGrid;

  /**
   * Typed as RequestButton rather than a plain Button, so the view under
   * card_hero_attributes_save_btn must be of that class. Otherwise assigning the generic lookup
   * result fails with a ClassCastException.
   */
  @NonNull
  public final RequestButton saveButton;

  @NonNull
  public final TextView healthDescription;

  @NonNull
  public final TextView healthText;

  @NonNull
  public final TextView homevillageDescription;

  @NonNull
  public final TextView homevillageText;

  @NonNull
  public final ContentBoxView playerContent;

  @NonNull
  public final Spinner productionSpinner;

  @NonNull
  public final ContentBoxView productionTable;

  @NonNull
  public final Button reviveButton;

  @NonNull
  public final TextView reviveCostClay;

  @NonNull
  public final TextView reviveCostCrop;

  @NonNull
  public final TextView reviveCostIron;

  @NonNull
  public final TextView reviveCostWood;

  @NonNull
  public final Button reviveSwapResources;

  @NonNull
  public final ContentBoxView reviveTable;

  @NonNull
  public final TextView reviveTime;

  @NonNull
  public final TextView speedDescription;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView xpDescription;

  @NonNull
  public final TextView xpText;

  /**
   * Unlike the other views, this one and ownHeroView are found by ids without the card_hero
   * prefix: change_appearance_button and own_hero_view.
   */
  @NonNull
  public final Button changeAppearanceButton;

  @NonNull
  public final BigOwnHeroView ownHeroView;

  /**
   * Parameter order matches the lookup order in bind, the only caller. Swapping two TextView
   * arguments would still compile but would wire the wrong views to the fields.
   */
  private FrCaHeroAttributesBinding(@NonNull ScrollView rootView,
      @NonNull ContentBoxView attributesContent, @NonNull ExpandGridView attributesGrid,
      @NonNull RequestButton saveButton, @NonNull TextView healthDescription,
      @NonNull TextView healthText, @NonNull TextView homevillageDescription,
      @NonNull TextView homevillageText, @NonNull ContentBoxView playerContent,
      @NonNull Spinner productionSpinner, @NonNull ContentBoxView productionTable,
      @NonNull Button reviveButton, @NonNull TextView reviveCostClay,
      @NonNull TextView reviveCostCrop, @NonNull TextView reviveCostIron,
      @NonNull TextView reviveCostWood, @NonNull Button reviveSwapResources,
      @NonNull ContentBoxView reviveTable, @NonNull TextView reviveTime,
      @NonNull TextView speedDescription, @NonNull TextView speedText, @NonNull TextView statusText,
      @NonNull TextView xpDescription, @NonNull TextView xpText,
      @NonNull Button changeAppearanceButton, @NonNull BigOwnHeroView ownHeroView) {
    this.rootView = rootView;
    this.attributesContent = attributesContent;
    this.attributesGrid = attributesGrid;
    this.saveButton = saveButton;
    this.healthDescription = healthDescription;
    this.healthText = healthText;
    this.homevillageDescription = homevillageDescription;
    this.homevillageText = homevillageText;
    this.playerContent = playerContent;
    this.productionSpinner = productionSpinner;
    this.productionTable = productionTable;
    this.reviveButton = reviveButton;
    this.reviveCostClay = reviveCostClay;
    this.reviveCostCrop = reviveCostCrop;
    this.reviveCostIron = reviveCostIron;
    this.reviveCostWood = reviveCostWood;
    this.reviveSwapResources = reviveSwapResources;
    this.reviveTable = reviveTable;
    this.reviveTime = reviveTime;
    this.speedDescription = speedDescription;
    this.speedText = speedText;
    this.statusText = statusText;
    this.xpDescription = xpDescription;
    this.xpText = xpText;
    this.changeAppearanceButton = changeAppearanceButton;
    this.ownHeroView = ownHeroView;
  }

  /**
   * Returns the outermost view of the layout, typed as ScrollView because bind casts it to that
   * type.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same object that bind received. It is both the view whose descendants are searched and the
   * view getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public static FrCaHeroAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params to the root, and
    // leaves attaching to the flag check below. The inflated tree is then wired by bind exactly
    // like a tree inflated elsewhere.
    View root = inflater.inflate(R.layout.fr_ca_hero_attributes, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id that yields no view, and id then still holds that id for the error path.
   * The lookups search below rootView, while rootView itself is cast to ScrollView, so a root of
   * another type fails with ClassCastException even when every child exists.
   */
  @NonNull
  public static FrCaHeroAttributesBinding bind(@NonNull View rootView) {
    int id;
    // Each break missingId jumps past the return to the error path after the block. The block can
    // only be left normally through its return.
    missingId: {
      id = R.id.card_hero_attributes_content;
      ContentBoxView attributesContent = ViewBindings.findChildViewById(rootView, id);
      if (attributesContent == null) {
        break missingId;
      }

      id = R.id.card_hero_attributes_grid;
      ExpandGridView attributesGrid = ViewBindings.findChildViewById(rootView, id);
      if (attributesGrid == null) {
        break missingId;
      }

      id = R.id.card_hero_attributes_save_btn;
      RequestButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.card_hero_health_description;
      TextView healthDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthDescription == null) {
        break missingId;
      }

      id = R.id.card_hero_health_text;
      TextView healthText = ViewBindings.findChildViewById(rootView, id);
      if (healthText == null) {
        break missingId;
      }

      id = R.id.card_hero_homevillage_description;
      TextView homevillageDescription = ViewBindings.findChildViewById(rootView, id);
      if (homevillageDescription == null) {
        break missingId;
      }

      id = R.id.card_hero_homevillage_text;
      TextView homevillageText = ViewBindings.findChildViewById(rootView, id);
      if (homevillageText == null) {
        break missingId;
      }

      id = R.id.card_hero_player_content;
      ContentBoxView playerContent = ViewBindings.findChildViewById(rootView, id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.card_hero_production_spinner;
      Spinner productionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (productionSpinner == null) {
        break missingId;
      }

      id = R.id.card_hero_production_table;
      ContentBoxView productionTable = ViewBindings.findChildViewById(rootView, id);
      if (productionTable == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_button;
      Button reviveButton = ViewBindings.findChildViewById(rootView, id);
      if (reviveButton == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_cost_clay;
      TextView reviveCostClay = ViewBindings.findChildViewById(rootView, id);
      if (reviveCostClay == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_cost_crop;
      TextView reviveCostCrop = ViewBindings.findChildViewById(rootView, id);
      if (reviveCostCrop == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_cost_iron;
      TextView reviveCostIron = ViewBindings.findChildViewById(rootView, id);
      if (reviveCostIron == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_cost_wood;
      TextView reviveCostWood = ViewBindings.findChildViewById(rootView, id);
      if (reviveCostWood == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_swapResources;
      Button reviveSwapResources = ViewBindings.findChildViewById(rootView, id);
      if (reviveSwapResources == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_table;
      ContentBoxView reviveTable = ViewBindings.findChildViewById(rootView, id);
      if (reviveTable == null) {
        break missingId;
      }

      id = R.id.card_hero_revive_time;
      TextView reviveTime = ViewBindings.findChildViewById(rootView, id);
      if (reviveTime == null) {
        break missingId;
      }

      id = R.id.card_hero_speed_description;
      TextView speedDescription = ViewBindings.findChildViewById(rootView, id);
      if (speedDescription == null) {
        break missingId;
      }

      id = R.id.card_hero_speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.card_hero_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.card_hero_xp_description;
      TextView xpDescription = ViewBindings.findChildViewById(rootView, id);
      if (xpDescription == null) {
        break missingId;
      }

      id = R.id.card_hero_xp_text;
      TextView xpText = ViewBindings.findChildViewById(rootView, id);
      if (xpText == null) {
        break missingId;
      }

      id = R.id.change_appearance_button;
      Button changeAppearanceButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAppearanceButton == null) {
        break missingId;
      }

      id = R.id.own_hero_view;
      BigOwnHeroView ownHeroView = ViewBindings.findChildViewById(rootView, id);
      if (ownHeroView == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded, so every argument is non-null.
      return new FrCaHeroAttributesBinding((ScrollView) rootView, attributesContent, attributesGrid,
          saveButton, healthDescription, healthText, homevillageDescription, homevillageText,
          playerContent, productionSpinner, productionTable, reviveButton, reviveCostClay,
          reviveCostCrop, reviveCostIron, reviveCostWood, reviveSwapResources, reviveTable,
          reviveTime, speedDescription, speedText, statusText, xpDescription, xpText,
          changeAppearanceButton, ownHeroView);
    }
    // The resource name has the form package:type/entry. For example, if that view is absent the
    // message names "com.telvinex.traviankingdoms:id/card_hero_xp_text", the exact layout id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of both bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
