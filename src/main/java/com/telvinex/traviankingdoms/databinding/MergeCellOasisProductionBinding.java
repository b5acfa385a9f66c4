/*
 * Holds typed references to the views of an oasis production cell so callers can fill them without
 * repeated lookups. The static bind method builds each instance through the private constructor.
 * It searches below a given root for twelve children by id, in a fixed order. If any child is
 * absent it throws instead of returning a partial object, so every public field of a returned
 * instance is non-null and, being final, keeps referring to the view found at bind time.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellOasisProductionBinding {
  /**
   * The root must be a ContentBoxView; it stays private and is read through getRoot.
   */
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ContentBoxView troops;

  @NonNull
  public final LinearLayout troopsData;

  @NonNull
  public final KeyValueView troopsResource1;

  @NonNull
  public final KeyValueView troopsResource2;

  @NonNull
  public final TextView troopsDescription;

  @NonNull
  public final ContentBoxView village;

  @NonNull
  public final LinearLayout villageResource1;

  @NonNull
  public final KeyValueView villageResource1Value;

  @NonNull
  public final LinearLayout villageResource2;

  @NonNull
  public final KeyValueView villageResource2Value;

  @NonNull
  public final LinearLayout valueContainer;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private MergeCellOasisProductionBinding(@NonNull ContentBoxView rootView,
      @NonNull TextView description, @NonNull ContentBoxView troops,
      @NonNull LinearLayout troopsData, @NonNull KeyValueView troopsResource1,
      @NonNull KeyValueView troopsResource2, @NonNull TextView troopsDescription,
      @NonNull ContentBoxView village, @NonNull LinearLayout villageResource1,
      @NonNull KeyValueView villageResource1Value, @NonNull LinearLayout villageResource2,
      @NonNull KeyValueView villageResource2Value, @NonNull LinearLayout valueContainer) {
    this.rootView = rootView;
    this.description = description;
    this.troops = troops;
    this.troopsData = troopsData;
    this.troopsResource1 = troopsResource1;
    this.troopsResource2 = troopsResource2;
    this.troopsDescription = troopsDescription;
    this.village = village;
    this.villageResource1 = villageResource1;
    this.villageResource1Value = villageResource1Value;
    this.villageResource2 = villageResource2;
    this.villageResource2Value = villageResource2Value;
    this.valueContainer = valueContainer;
  }

  /**
   * Returns the same ContentBoxView object that was passed to bind.
   */
  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView
   * for the id and yields null when none matches. The checks run in the listed order, so if
   * several views are absent only the first one in that order is reported.
   */
  @NonNull
  public static MergeCellOasisProductionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block is left either by the return at its end or by a break, so reaching the code after
    // it means a lookup failed and id names that lookup.
    missingId: {
      id = R.id.cell_oasis_production_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // For example, if the description is found but no troops view exists, the break below leaves
      // id equal to R.id.cell_oasis_production_troops, and the message ends with its resource
      // name, of the form package:id/cell_oasis_production_troops.
      id = R.id.cell_oasis_production_troops;
      ContentBoxView troops = ViewBindings.findChildViewById(rootView, id);
      if (troops == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_troops_data;
      LinearLayout troopsData = ViewBindings.findChildViewById(rootView, id);
      if (troopsData == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_troops_data_res1;
      KeyValueView troopsResource1 = ViewBindings.findChildViewById(rootView, id);
      if (troopsResource1 == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_troops_data_res2;
      KeyValueView troopsResource2 = ViewBindings.findChildViewById(rootView, id);
      if (troopsResource2 == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_troops_description;
      TextView troopsDescription = ViewBindings.findChildViewById(rootView, id);
      if (troopsDescription == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_village;
      ContentBoxView village = ViewBindings.findChildViewById(rootView, id);
      if (village == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_village_resource1;
      LinearLayout villageResource1 = ViewBindings.findChildViewById(rootView, id);
      if (villageResource1 == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_village_resource1_keyvalue;
      KeyValueView villageResource1Value = ViewBindings.findChildViewById(rootView, id);
      if (villageResource1Value == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_village_resource2;
      LinearLayout villageResource2 = ViewBindings.findChildViewById(rootView, id);
      if (villageResource2 == null) {
        break missingId;
      }

      id = R.id.cell_oasis_production_village_resource2_keyvalue;
      KeyValueView villageResource2Value = ViewBindings.findChildViewById(rootView, id);
      if (villageResource2Value == null) {
        break missingId;
      }

      id = R.id.oasis_production_value_container;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed; a root of another type then fails
      // with ClassCastException rather than the missing-view error.
      return new MergeCellOasisProductionBinding((ContentBoxView) rootView, description, troops,
          troopsData, troopsResource1, troopsResource2, troopsDescription, village,
          villageResource1, villageResource1Value, villageResource2, villageResource2Value,
          valueContainer);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // shows which layout child is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
