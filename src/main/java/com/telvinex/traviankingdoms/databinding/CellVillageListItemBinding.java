/*
 * Holds typed references to the five views of one village list row: the name, population and
 * coordinates texts, the main-village image and a coordinates guideline. inflate builds a detached
 * row from its layout, attaches it to the parent only on request, and hands the new view to bind.
 * bind looks each child up by id, then either returns a complete binding or throws naming the
 * first view it could not find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellVillageListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coordinatesText;

  @NonNull
  public final Guideline coordinatesGuideline;

  @NonNull
  public final ImageView mainVillageImage;

  @NonNull
  public final TextView populationText;

  @NonNull
  public final TextView villageNameText;

  private CellVillageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coordinatesText, @NonNull Guideline coordinatesGuideline,
      @NonNull ImageView mainVillageImage, @NonNull TextView populationText,
      @NonNull TextView villageNameText) {
    this.rootView = rootView;
    this.coordinatesText = coordinatesText;
    this.coordinatesGuideline = coordinatesGuideline;
    this.mainVillageImage = mainVillageImage;
    this.populationText = populationText;
    this.villageNameText = villageNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVillageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only supplies layout parameters; attaching is
    // done below, which keeps the returned root as the row itself rather than the parent.
    View root = inflater.inflate(R.layout.cell_village_list_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVillageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: coordinates, guideline, main-village image, population, then
    // name. If both the population and name views are absent, only the population id is reported,
    // because the block is left at the first failure.
    missingId: {
      id = R.id.village_list_coordinates;
      TextView coordinatesText = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesText == null) {
        break missingId;
      }

      id = R.id.village_list_coordinates_guideline;
      Guideline coordinatesGuideline = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesGuideline == null) {
        break missingId;
      }

      id = R.id.village_list_is_main_village_image_view;
      ImageView mainVillageImage = ViewBindings.findChildViewById(rootView, id);
      if (mainVillageImage == null) {
        break missingId;
      }

      id = R.id.village_list_population;
      TextView populationText = ViewBindings.findChildViewById(rootView, id);
      if (populationText == null) {
        break missingId;
      }

      id = R.id.village_list_village_name;
      TextView villageNameText = ViewBindings.findChildViewById(rootView, id);
      if (villageNameText == null) {
        break missingId;
      }

      // The root cast means the layout's top-level element must be a ConstraintLayout for bind to
      // succeed.
      return new CellVillageListItemBinding((ConstraintLayout) rootView, coordinatesText,
          coordinatesGuideline, mainVillageImage, populationText, villageNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
