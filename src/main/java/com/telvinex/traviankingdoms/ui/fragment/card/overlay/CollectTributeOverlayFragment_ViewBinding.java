/*
 * Adds the tribute overlay's views to the shared overlay binding: the resource table, the
 * collecting countdown text, and the starter bonus layer with its table. Each lookup is required
 * and throws when the id is missing.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public class CollectTributeOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  private CollectTributeOverlayFragment target;

  public CollectTributeOverlayFragment_ViewBinding(CollectTributeOverlayFragment target,
      View source) {
    super(target, source);

    // Kept separately from the parent's private target so this class can clear the tribute fields;
    // both refer to the same fragment.
    this.target = target;

    target.mResourcesTable = Utils.findRequiredViewAsType(source, R.id.ovTribute_resourceTable, "field 'mResourcesTable'", TravianInfoTable.class);
    target.mCollectingCountdownTextView = Utils.findRequiredViewAsType(source, R.id.ov_tribute_collecting, "field 'mCollectingCountdownTextView'", TextView.class);
    target.mStartBonusLayer = Utils.findRequiredView(source, R.id.ov_tribute_starterbonus_layer, "field 'mStartBonusLayer'");
    target.mStartBonusTable = Utils.findRequiredViewAsType(source, R.id.ovTribute_startBonus_table, "field 'mStartBonusTable'", TravianInfoTable.class);
  }

  @Override
  public void unbind() {
    CollectTributeOverlayFragment target = this.target;
    // Repeating unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResourcesTable = null;
    target.mCollectingCountdownTextView = null;
    target.mStartBonusLayer = null;
    target.mStartBonusTable = null;

    // Clears the shared overlay fields after the tribute ones. The parent keeps its own target, so
    // it also throws on a repeated call.
    super.unbind();
  }
}
