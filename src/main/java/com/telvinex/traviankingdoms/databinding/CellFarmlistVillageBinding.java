/*
 * Binds one village row of the farm list: a check box and a header text, three icon-and-text pairs
 * for distance, population and units, a village icon and text, and layout helpers (a Barrier, a
 * Space, a divider and a click-background View). inflate creates R.layout.cell_farmlist_village
 * and delegates to bind. bind resolves all fourteen children in a fixed order and builds the
 * object only when every one is found. getRoot returns the ConstraintLayout root the children sit
 * under.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellFarmlistVillageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier places itself at the outermost edge of the views it references; the
   * reference list lives in the layout resource.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView headerTextView;

  /**
   * Kept as a plain View, so only View methods, such as listeners or background changes, can be
   * used through this field without a cast.
   */
  @NonNull
  public final View clickBackground;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final TextView distanceText;

  /**
   * Plain View as well; bind only checks that a view with this id exists, not its type beyond
   * View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView populationIcon;

  @NonNull
  public final TextView populationText;

  @NonNull
  public final ImageView unitsIcon;

  @NonNull
  public final TextView unitsText;

  @NonNull
  public final ImageView villageIcon;

  @NonNull
  public final TextView villageText;

  private CellFarmlistVillageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSpace, @NonNull CheckBox checkBox,
      @NonNull TextView headerTextView, @NonNull View clickBackground,
      @NonNull ImageView distanceIcon, @NonNull TextView distanceText, @NonNull View divider,
      @NonNull ImageView populationIcon, @NonNull TextView populationText,
      @NonNull ImageView unitsIcon, @NonNull TextView unitsText, @NonNull ImageView villageIcon,
      @NonNull TextView villageText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSpace = bottomSpace;
    this.checkBox = checkBox;
    this.headerTextView = headerTextView;
    this.clickBackground = clickBackground;
    this.distanceIcon = distanceIcon;
    this.distanceText = distanceText;
    this.divider = divider;
    this.populationIcon = populationIcon;
    this.populationText = populationText;
    this.unitsIcon = unitsIcon;
    this.unitsText = unitsText;
    this.villageIcon = villageIcon;
    this.villageText = villageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached so the parent only supplies layout parameters; when
   * attachToParent is true the root is then added explicitly, which needs a non-null parent. Any
   * missing child makes bind, and so this method, throw.
   */
  @NonNull
  public static CellFarmlistVillageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_farmlist_village, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFarmlistVillageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Fourteen lookups run in declaration order, and each failure breaks while id is still set to
    // the id just tried. Example: with bottom_barrier, bottom_space and the check box present but
    // the header text absent, the fourth lookup fails, the message ends with
    // cellFarmList_headerTextView, and the ten lookups after it never run.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The field name and the resource id differ here; this R.id reference must match the id in
      // the layout resource, or this line stops compiling.
      id = R.id.cellFarmList_CheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cellFarmList_headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.click_background;
      View clickBackground = ViewBindings.findChildViewById(rootView, id);
      if (clickBackground == null) {
        break missingId;
      }

      id = R.id.distance_icon;
      ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.population_icon;
      ImageView populationIcon = ViewBindings.findChildViewById(rootView, id);
      if (populationIcon == null) {
        break missingId;
      }

      id = R.id.population_text;
      TextView populationText = ViewBindings.findChildViewById(rootView, id);
      if (populationText == null) {
        break missingId;
      }

      id = R.id.units_icon;
      ImageView unitsIcon = ViewBindings.findChildViewById(rootView, id);
      if (unitsIcon == null) {
        break missingId;
      }

      id = R.id.units_text;
      TextView unitsText = ViewBindings.findChildViewById(rootView, id);
      if (unitsText == null) {
        break missingId;
      }

      id = R.id.village_icon;
      ImageView villageIcon = ViewBindings.findChildViewById(rootView, id);
      if (villageIcon == null) {
        break missingId;
      }

      id = R.id.village_text;
      TextView villageText = ViewBindings.findChildViewById(rootView, id);
      if (villageText == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so when a child is also missing,
      // the NullPointerException for that child comes before any ClassCastException for a wrong
      // root type.
      return new CellFarmlistVillageBinding((ConstraintLayout) rootView, bottomBarrier, bottomSpace,
          checkBox, headerTextView, clickBackground, distanceIcon, distanceText, divider,
          populationIcon, populationText, unitsIcon, unitsText, villageIcon, villageText);
    }
    // getResourceName gives the readable package:type/name form of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
