/*
 * Binds a LinearLayout root to four required children, each located by resource id: one TextView
 * and three KeyValueViews. bind looks them up in a fixed order and breaks out of the labeled block
 * at the first null. Only then does it turn the remembered id into a resource name for the
 * exception. When all four exist, it casts the root and passes everything to the private
 * constructor, which stores them in final fields.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellNpcvillageVillageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final KeyValueView ownerView;

  @NonNull
  public final KeyValueView populationView;

  @NonNull
  public final KeyValueView tribeView;

  private MergeCellNpcvillageVillageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionView, @NonNull KeyValueView ownerView,
      @NonNull KeyValueView populationView, @NonNull KeyValueView tribeView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.ownerView = ownerView;
    this.populationView = populationView;
    this.tribeView = tribeView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellNpcvillageVillageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.CellNPCVillageDescription_textView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.CellNPCVillageOwner_textView;
      // findChildViewById is generic, so a view with this id that is not a KeyValueView fails with
      // ClassCastException on this assignment instead of being reported missing.
      KeyValueView ownerView = ViewBindings.findChildViewById(rootView, id);
      if (ownerView == null) {
        break missingId;
      }

      id = R.id.CellNPCVillagePopulation_textView;
      KeyValueView populationView = ViewBindings.findChildViewById(rootView, id);
      if (populationView == null) {
        break missingId;
      }

      id = R.id.CellNPCVillageTribe_textView;
      KeyValueView tribeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeView == null) {
        break missingId;
      }

      return new MergeCellNpcvillageVillageBinding((LinearLayout) rootView, descriptionView,
              ownerView, populationView, tribeView);
    }
    // This line is reached only through a break. For example, with the description and owner
    // present but the population view absent, id holds CellNPCVillagePopulation_textView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
