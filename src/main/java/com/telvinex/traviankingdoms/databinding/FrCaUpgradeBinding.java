/*
 * Binds an inflated upgrade-screen layout, rooted at a ScrollView, and exposes thirteen of its
 * child views as final fields. inflate builds the view tree from R.layout.fr_ca_upgrade,
 * optionally attaches it to a parent, and passes the root to bind; bind can also be called
 * directly on a tree inflated elsewhere. bind looks up each required child by id in a fixed order
 * and calls the constructor only once all are found, so every public field of a returned instance
 * is non-null. A missing child ends the call with a NullPointerException naming the first id that
 * was not found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.imageview.BlurImageView;

public final class FrCaUpgradeBinding {
  /**
   * Holds the view that bind received, cast to ScrollView; the id lookups search only beneath this
   * view, never the view itself.
   */
  private final ScrollView rootView;

  public final BlurImageView blurBackground;

  public final LinearLayout buildMasterMainLayout;

  public final LinearLayout inBuildMainLayout;

  public final ImageButton instantCompletionButton;

  public final TextView instantCompletionInfoText;

  public final LinearLayout instantCompletionLayout;

  public final LinearLayout instantCompletionTouchArea;

  public final TextView instantCompletionWarningText;

  public final LinearLayout buildingEffectsContainer;

  public final TextView upgradeBuildingDescription;

  public final ConstraintContentBoxView upgradeDescriptionContainer;

  public final TextView maxLevelReachedText;

  public final TextView upgradeToLevelText;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor stores them without checks of its own.
   */
  private FrCaUpgradeBinding(ScrollView rootView, BlurImageView blurBackground,
      LinearLayout buildMasterMainLayout, LinearLayout inBuildMainLayout,
      ImageButton instantCompletionButton, TextView instantCompletionInfoText,
      LinearLayout instantCompletionLayout,
      LinearLayout instantCompletionTouchArea,
      TextView instantCompletionWarningText,
      LinearLayout buildingEffectsContainer, TextView upgradeBuildingDescription,
      ConstraintContentBoxView upgradeDescriptionContainer,
      TextView maxLevelReachedText, TextView upgradeToLevelText) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.buildMasterMainLayout = buildMasterMainLayout;
    this.inBuildMainLayout = inBuildMainLayout;
    this.instantCompletionButton = instantCompletionButton;
    this.instantCompletionInfoText = instantCompletionInfoText;
    this.instantCompletionLayout = instantCompletionLayout;
    this.instantCompletionTouchArea = instantCompletionTouchArea;
    this.instantCompletionWarningText = instantCompletionWarningText;
    this.buildingEffectsContainer = buildingEffectsContainer;
    this.upgradeBuildingDescription = upgradeBuildingDescription;
    this.upgradeDescriptionContainer = upgradeDescriptionContainer;
    this.maxLevelReachedText = maxLevelReachedText;
    this.upgradeToLevelText = upgradeToLevelText;
  }

  /**
   * Returns the layout's own root rather than any parent given to inflate, so the caller gets the
   * top of this view tree.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  public static FrCaUpgradeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout root
    // itself rather than parent; passing parent still lets the root's layout parameters be
    // resolved against it.
    View root = inflater.inflate(R.layout.fr_ca_upgrade, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required child is missing the exception is
      // thrown with the tree already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, not only one made by inflate; the final cast
   * throws ClassCastException if rootView is not a ScrollView.
   */
  public static FrCaUpgradeBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the error path with id still holding the failing resource id.
    missingId: {
      // id is reassigned before each lookup so the message names the right view. Example: if
      // blurBackground is found but ca_upgrade_build_master_main_ll is not, the break happens with
      // id equal to R.id.ca_upgrade_build_master_main_ll, and none of the later lookups run.
      id = R.id.blurBackground;
      BlurImageView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_build_master_main_ll;
      LinearLayout buildMasterMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (buildMasterMainLayout == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_in_build_main_ll;
      LinearLayout inBuildMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (inBuildMainLayout == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_instant_completion_button;
      ImageButton instantCompletionButton = ViewBindings.findChildViewById(rootView, id);
      if (instantCompletionButton == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_instant_completion_info_tv;
      TextView instantCompletionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (instantCompletionInfoText == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_instant_completion_ll;
      LinearLayout instantCompletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instantCompletionLayout == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_instant_completion_touch_area_ll;
      LinearLayout instantCompletionTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (instantCompletionTouchArea == null) {
        break missingId;
      }

      id = R.id.ca_upgrade_instant_completion_warning_tv;
      TextView instantCompletionWarningText = ViewBindings.findChildViewById(rootView, id);
      if (instantCompletionWarningText == null) {
        break missingId;
      }

      id = R.id.co_building_effects_container_ll;
      LinearLayout buildingEffectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buildingEffectsContainer == null) {
        break missingId;
      }

      id = R.id.co_upgrade_building_description;
      TextView upgradeBuildingDescription = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBuildingDescription == null) {
        break missingId;
      }

      id = R.id.co_upgrade_description_container;
      ConstraintContentBoxView upgradeDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.co_upgrade_max_level_reached;
      TextView maxLevelReachedText = ViewBindings.findChildViewById(rootView, id);
      if (maxLevelReachedText == null) {
        break missingId;
      }

      id = R.id.co_upgrade_upgrade_to_level;
      TextView upgradeToLevelText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToLevelText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed.
      return new FrCaUpgradeBinding((ScrollView) rootView, blurBackground, buildMasterMainLayout,
          inBuildMainLayout, instantCompletionButton, instantCompletionInfoText,
          instantCompletionLayout, instantCompletionTouchArea, instantCompletionWarningText,
          buildingEffectsContainer, upgradeBuildingDescription, upgradeDescriptionContainer,
          maxLevelReachedText, upgradeToLevelText);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
