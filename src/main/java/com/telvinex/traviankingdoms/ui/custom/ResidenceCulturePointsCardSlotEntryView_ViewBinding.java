/*
 * Connects the views of one culture-point slot row to a ResidenceCulturePointsCardSlotEntryView: a
 * time layout plus the slot number, produced points and time-needed texts. It detaches them again
 * on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralin.view.AutofitTextView;
import com.telvinex.traviankingdoms.R;

public class ResidenceCulturePointsCardSlotEntryView_ViewBinding implements Unbinder {
  private ResidenceCulturePointsCardSlotEntryView target;

  public ResidenceCulturePointsCardSlotEntryView_ViewBinding(
      ResidenceCulturePointsCardSlotEntryView target, View source) {
    this.target = target;

    // mTimeNeededLayout is kept as a plain View with no cast, while mTimeNeeded must be an
    // AutofitTextView rather than any TextView.
    target.mTimeNeededLayout = Utils.findRequiredView(source, R.id.ca_residence_culture_points_slots_time, "field 'mTimeNeededLayout'");
    target.mSlotNumber = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_slots_slot_number, "field 'mSlotNumber'", TextView.class);
    target.mProducedCp = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_slots_produced_culture_points, "field 'mProducedCp'", TextView.class);
    target.mTimeNeeded = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_slots_time_needed, "field 'mTimeNeeded'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    ResidenceCulturePointsCardSlotEntryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind gets past the null check; later calls throw.
    this.target = null;

    target.mTimeNeededLayout = null;
    target.mSlotNumber = null;
    target.mProducedCp = null;
    target.mTimeNeeded = null;
  }
}
