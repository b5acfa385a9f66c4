/*
 * Holds typed references to the four views of the upgrade-building cell. inflate adds the layout's
 * children straight into a supplied parent and then calls bind on that parent. Every lookup
 * therefore searches the parent's subtree, and the stored root is the parent itself. bind either
 * returns an instance with every field set or throws, so a returned binding never holds a null
 * view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellUpgradeBuildingBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout upgradeInBuildLayout;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ImageView timerImage;

  @NonNull
  public final TextView timerText;

  private CellUpgradeBuildingBinding(@NonNull View rootView,
      @NonNull LinearLayout upgradeInBuildLayout, @NonNull TextView levelText,
      @NonNull ImageView timerImage, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.upgradeInBuildLayout = upgradeInBuildLayout;
    this.levelText = levelText;
    this.timerImage = timerImage;
    this.timerText = timerText;
  }

  @NonNull
  public static CellUpgradeBuildingBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and set before each lookup, so a break leaves it
    // on the first view that was not found; if the level text is absent, the layout was already
    // found and id equals R.id.cell_upgrade_building_level_tv when the message is built.
    int id;
    missingId: {
      id = R.id.ca_upgrade_in_build_ll;
      LinearLayout upgradeInBuildLl = ViewBindings.findChildViewById(rootView, id);
      if (upgradeInBuildLl == null) {
        break missingId;
      }

      id = R.id.cell_upgrade_building_level_tv;
      TextView cellUpgradeBuildingLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (cellUpgradeBuildingLevelTv == null) {
        break missingId;
      }

      id = R.id.cell_upgrade_building_timer_iv;
      ImageView cellUpgradeBuildingTimerIv = ViewBindings.findChildViewById(rootView, id);
      if (cellUpgradeBuildingTimerIv == null) {
        break missingId;
      }

      id = R.id.cell_upgrade_building_timer_tv;
      TextView cellUpgradeBuildingTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (cellUpgradeBuildingTimerTv == null) {
        break missingId;
      }

      return new CellUpgradeBuildingBinding(rootView, upgradeInBuildLl, cellUpgradeBuildingLevelTv,
          cellUpgradeBuildingTimerIv, cellUpgradeBuildingTimerTv);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/name form so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CellUpgradeBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException named "parent" before inflating, because
    // the non-null annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind gets parent
    // rather than a separately inflated view.
    inflater.inflate(R.layout.cell_upgrade_building, parent);
    return bind(parent);
  }
}
