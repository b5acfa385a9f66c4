/*
 * Connects a MoneyPanel to its inflated view: the constructor looks up the gold and silver text
 * views by id and fails if either is missing or not a TextView, and unbind clears those fields.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class MoneyPanel_ViewBinding implements Unbinder {
  private MoneyPanel target;

  public MoneyPanel_ViewBinding(MoneyPanel target, View source) {
    this.target = target;

    target.mGoldCountTextView = Utils.findRequiredViewAsType(source, R.id.moneyinfo_gold_count, "field 'mGoldCountTextView'", TextView.class);
    target.mSilverCountTextView = Utils.findRequiredViewAsType(source, R.id.moneyinfo_silver_count, "field 'mSilverCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyPanel target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoldCountTextView = null;
    target.mSilverCountTextView = null;
  }
}
