/*
 * Binds six views of a BasicInfoPopup: the two info tables, the description text, the requirements
 * list and the two content boxes. The constructor looks each id up in the given source hierarchy,
 * and unbind clears the same fields again. Each instance can be unbound once.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public class BasicInfoPopup_ViewBinding implements Unbinder {
  private BasicInfoPopup target;

  /**
   * Utils.findRequiredViewAsType throws if an id is absent from source or the view has another
   * type, so the popup's layout must contain all six ids.
   */
  public BasicInfoPopup_ViewBinding(BasicInfoPopup target, View source) {
    this.target = target;

    target.mResourceCostsTable = Utils.findRequiredViewAsType(source, R.id.puContentInfo_resourceTable, "field 'mResourceCostsTable'", TravianInfoTable.class);
    target.mValuesTable = Utils.findRequiredViewAsType(source, R.id.puContentInfo_valueTable, "field 'mValuesTable'", TravianInfoTable.class);
    target.mUnitDescription = Utils.findRequiredViewAsType(source, R.id.pu_info_description_tv, "field 'mUnitDescription'", TextView.class);
    target.requirements = Utils.findRequiredViewAsType(source, R.id.pu_info_requirements_ll, "field 'requirements'", LinearLayout.class);
    target.requirementsPanel = Utils.findRequiredViewAsType(source, R.id.pu_info_troop_requirements, "field 'requirementsPanel'", ContentBoxView.class);
    target.troopsProperties = Utils.findRequiredViewAsType(source, R.id.pu_info_troop_properties, "field 'troopsProperties'", ContentBoxView.class);
  }

  @Override
  public void unbind() {
    BasicInfoPopup target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields marks the binding as used, so a repeat call is
    // rejected even though the popup's own fields are only nulled below.
    this.target = null;

    target.mResourceCostsTable = null;
    target.mValuesTable = null;
    target.mUnitDescription = null;
    target.requirements = null;
    target.requirementsPanel = null;
    target.troopsProperties = null;
  }
}
