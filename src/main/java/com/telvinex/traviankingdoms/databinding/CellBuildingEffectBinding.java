/*
 * Holds typed references to the views of the building-effect cell layout, which shows a current
 * effect and an upgrade effect, each made of a label, a value and a ConstraintLayout Group.
 * inflate creates R.layout.cell_building_effect and hands its root to bind. bind looks up each of
 * the six children by id and builds the binding only when all of them are present. The root itself
 * is cast to ConstraintLayout and stored twice, as the private rootView and as the public
 * contentLayout, so both fields refer to the same object.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellBuildingEffectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group shows or hides all the views it references as one; which views those
   * are is set in the layout resource, not here.
   */
  @NonNull
  public final Group currentEffectGroup;

  @NonNull
  public final TextView currentEffectLabel;

  @NonNull
  public final TextView currentEffectValue;

  /**
   * Not looked up by id: bind assigns the cast root view here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group upgradeEffectGroup;

  @NonNull
  public final TextView upgradeEffectLabel;

  @NonNull
  public final TextView upgradeEffectValue;

  private CellBuildingEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group currentEffectGroup, @NonNull TextView currentEffectLabel,
      @NonNull TextView currentEffectValue, @NonNull ConstraintLayout contentLayout,
      @NonNull Group upgradeEffectGroup, @NonNull TextView upgradeEffectLabel,
      @NonNull TextView upgradeEffectValue) {
    this.rootView = rootView;
    this.currentEffectGroup = currentEffectGroup;
    this.currentEffectLabel = currentEffectLabel;
    this.currentEffectValue = currentEffectValue;
    this.contentLayout = contentLayout;
    this.upgradeEffectGroup = upgradeEffectGroup;
    this.upgradeEffectLabel = upgradeEffectLabel;
    this.upgradeEffectValue = upgradeEffectValue;
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the root itself when asked. Parent must be non-null in that case because addView is called on
   * it. The result always comes from bind, so a layout missing any required id fails here too.
   */
  @NonNull
  public static CellBuildingEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_building_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBuildingEffectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block while id still holds the id just tried, so the
    // code after the block names exactly the first missing view; only reaching the return skips
    // the throw. Example: if the current-effect group is found but its label is not, id equals the
    // label's id at the break, and the four lookups after it never run.
    missingId: {
      id = R.id.co_upgrade_building_current_effect_group;
      Group currentEffectGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentEffectGroup == null) {
        break missingId;
      }

      id = R.id.co_upgrade_building_current_effect_label;
      TextView currentEffectLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentEffectLabel == null) {
        break missingId;
      }

      id = R.id.co_upgrade_building_current_effect_value;
      TextView currentEffectValue = ViewBindings.findChildViewById(rootView, id);
      if (currentEffectValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; no lookup is
      // needed because the content layout is the root itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.co_upgrade_building_upgrade_effect_group;
      Group upgradeEffectGroup = ViewBindings.findChildViewById(rootView, id);
      if (upgradeEffectGroup == null) {
        break missingId;
      }

      id = R.id.co_upgrade_building_upgrade_effect_label;
      TextView upgradeEffectLabel = ViewBindings.findChildViewById(rootView, id);
      if (upgradeEffectLabel == null) {
        break missingId;
      }

      id = R.id.co_upgrade_building_upgrade_effect_value;
      TextView upgradeEffectValue = ViewBindings.findChildViewById(rootView, id);
      if (upgradeEffectValue == null) {
        break missingId;
      }

      return new CellBuildingEffectBinding((ConstraintLayout) rootView, currentEffectGroup,
          currentEffectLabel, currentEffectValue, contentLayout, upgradeEffectGroup,
          upgradeEffectLabel, upgradeEffectValue);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message shows the readable id of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
