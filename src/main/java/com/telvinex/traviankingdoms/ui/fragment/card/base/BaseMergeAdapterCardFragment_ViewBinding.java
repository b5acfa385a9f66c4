/*
 * Connects a BaseMergeAdapterCardFragment to its content list view and disconnects it again. The
 * constructor fails if card_merge_contentList is missing or is not a BaseExpandableListView.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;

public class BaseMergeAdapterCardFragment_ViewBinding implements Unbinder {
  private BaseMergeAdapterCardFragment target;

  public BaseMergeAdapterCardFragment_ViewBinding(BaseMergeAdapterCardFragment target, View source) {
    this.target = target;

    target.mContentList = Utils.findRequiredViewAsType(source, R.id.card_merge_contentList, "field 'mContentList'", BaseExpandableListView.class);
  }

  @Override
  public void unbind() {
    BaseMergeAdapterCardFragment target = this.target;
    // Nulling the target first makes a second unbind call throw instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentList = null;
  }
}
