/*
 * Connects an UpgradeItemViewHolder to its row view. The constructor finds the item image, name
 * text and level amount views and writes them into the holder's fields, and unbind sets those
 * fields back to null. The binding can be unbound once; a second unbind throws.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;

public class UpgradeItemViewHolder_ViewBinding implements Unbinder {
  private UpgradeItemViewHolder target;

  public UpgradeItemViewHolder_ViewBinding(UpgradeItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The description
    // string names the holder field in that error.
    target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.upgradeItem_element_imageView, "field 'mItemImageView'", ImageView.class);
    target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.upgradeItem_element_textView, "field 'mItemNameTextView'", TextView.class);
    target.mItemLevelAmountView = Utils.findRequiredViewAsType(source, R.id.upgradeItem_element_amountView, "field 'mItemLevelAmountView'", AmountOfTotalView.class);
  }

  @Override
  public void unbind() {
    UpgradeItemViewHolder target = this.target;
    // A null target marks bindings that are already cleared, which makes a repeated unbind fail
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImageView = null;
    target.mItemNameTextView = null;
    target.mItemLevelAmountView = null;
  }
}
