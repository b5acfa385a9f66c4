/*
 * Gives typed access to the four views of the cell_residence_culture_points_slot layout, whose
 * root is a LinearLayout. inflate builds the tree from the layout resource and hands it to bind.
 * bind finds each child by id and throws a NullPointerException naming the first one absent; only
 * a fully resolved set reaches the constructor.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evralin.view.AutofitTextView;
import com.telvinex.traviankingdoms.R;

public final class CellResidenceCulturePointsSlotBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * producedCulturePoints and timeNeeded are typed as AutofitTextView from com.evralin.view rather
   * than a plain TextView, so the views with those ids must be of that type.
   */
  @NonNull
  public final AutofitTextView producedCulturePoints;

  @NonNull
  public final TextView slotNumber;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final AutofitTextView timeNeeded;

  private CellResidenceCulturePointsSlotBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView producedCulturePoints, @NonNull TextView slotNumber,
      @NonNull LinearLayout timeLayout, @NonNull AutofitTextView timeNeeded) {
    this.rootView = rootView;
    this.producedCulturePoints = producedCulturePoints;
    this.slotNumber = slotNumber;
    this.timeLayout = timeLayout;
    this.timeNeeded = timeNeeded;
  }

  @NonNull
  public static CellResidenceCulturePointsSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent shapes the layout params; addView then
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_residence_culture_points_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellResidenceCulturePointsSlotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ca_residence_culture_points_slots_produced_culture_points;
      AutofitTextView producedCulturePoints = ViewBindings.findChildViewById(rootView, id);
      if (producedCulturePoints == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_slots_slot_number;
      TextView slotNumber = ViewBindings.findChildViewById(rootView, id);
      if (slotNumber == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_slots_time;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_slots_time_needed;
      AutofitTextView timeNeeded = ViewBindings.findChildViewById(rootView, id);
      if (timeNeeded == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; any other root type throws a ClassCastException
      // after all four lookups have succeeded.
      return new CellResidenceCulturePointsSlotBinding((LinearLayout) rootView,
          producedCulturePoints, slotNumber, timeLayout, timeNeeded);
    }
    // Reached only via break, with id holding the failing lookup; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
