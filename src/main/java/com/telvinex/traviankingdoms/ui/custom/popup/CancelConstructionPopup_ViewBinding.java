/*
 * Binds the cancel-construction popup's resource table, execute button and warning text, plus the
 * two containers around them, and nulls all of them on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public class CancelConstructionPopup_ViewBinding implements Unbinder {
  private CancelConstructionPopup target;

  public CancelConstructionPopup_ViewBinding(CancelConstructionPopup target, View source) {
    this.target = target;

    target.mResourceTable = Utils.findRequiredViewAsType(source, R.id.cancelConstruction_resourceTable, "field 'mResourceTable'", TravianInfoTable.class);
    target.mExecuteButton = Utils.findRequiredViewAsType(source, R.id.cancelConstruction_requestButton, "field 'mExecuteButton'", RequestButton.class);
    // The two containers are bound as plain View with no cast, so any view type at those ids is
    // accepted. The table, button and warning text must match their declared classes.
    target.mWarningContainer = Utils.findRequiredView(source, R.id.cancelConstruction_warningContainer, "field 'mWarningContainer'");
    target.mResourceTableContainer = Utils.findRequiredView(source, R.id.cancelConstruction_resourceContainer, "field 'mResourceTableContainer'");
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.cancelConstruction_warningTextview, "field 'mWarningTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelConstructionPopup target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the popup holds none of the layout's views.
    target.mResourceTable = null;
    target.mExecuteButton = null;
    target.mWarningContainer = null;
    target.mResourceTableContainer = null;
    target.mWarningTextView = null;
  }
}
