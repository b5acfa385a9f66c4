/*
 * Binds the six text views of a building resource table (wood, clay, iron, crop, population, time)
 * onto a BuildingResourceTableView and clears them on unbind. The lookups run eagerly in the
 * constructor, so the target's fields can be used as soon as it returns.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class BuildingResourceTableView_ViewBinding implements Unbinder {
  private BuildingResourceTableView target;

  public BuildingResourceTableView_ViewBinding(BuildingResourceTableView target, View source) {
    this.target = target;

    // Every id must resolve to a TextView inside source; a missing or differently typed view
    // throws instead of leaving the field null.
    target.mWoodTextView = Utils.findRequiredViewAsType(source, R.id.resourcetable_textview_wood, "field 'mWoodTextView'", TextView.class);
    target.mClayTextView = Utils.findRequiredViewAsType(source, R.id.resourcetable_textview_clay, "field 'mClayTextView'", TextView.class);
    target.mIronTextView = Utils.findRequiredViewAsType(source, R.id.resourcetable_textview_iron, "field 'mIronTextView'", TextView.class);
    target.mCropTextView = Utils.findRequiredViewAsType(source, R.id.resourcetable_textview_crop, "field 'mCropTextView'", TextView.class);
    target.mPopulationTextView = Utils.findRequiredViewAsType(source, R.id.resourcetable_textview_population, "field 'mPopulationTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.resourcetable_textview_time, "field 'mTimeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BuildingResourceTableView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.mWoodTextView = null;
    target.mClayTextView = null;
    target.mIronTextView = null;
    target.mCropTextView = null;
    target.mPopulationTextView = null;
    target.mTimeTextView = null;
  }
}
