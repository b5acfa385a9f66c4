/*
 * Wires the search widget's two edit texts, clear button, result container, result list,
 * empty-state view and progress bar into an AutocompleteSearchView from an inflated source view,
 * and releases them again. The constructor performs every lookup at once, and unbind reverses them
 * and may run only once per binding.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class AutocompleteSearchView_ViewBinding implements Unbinder {
  private AutocompleteSearchView target;

  public AutocompleteSearchView_ViewBinding(AutocompleteSearchView target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent from
    // source. The AsType variants also throw when the view has a different class, so a layout
    // change shows up at bind time rather than as a null later.
    target.mStringSearchEditText = Utils.findRequiredViewAsType(source, R.id.wg_searchview, "field 'mStringSearchEditText'", EditText.class);
    target.mNumberSearchEditText = Utils.findRequiredViewAsType(source, R.id.wg_searchview_edit, "field 'mNumberSearchEditText'", EditText.class);
    target.mSearchClearBtn = Utils.findRequiredView(source, R.id.wg_searchview_clear, "field 'mSearchClearBtn'");
    target.mSearchResultListContainer = Utils.findRequiredViewAsType(source, R.id.wg_searchview_result_container, "field 'mSearchResultListContainer'", ViewGroup.class);
    target.mStringSearchResultListView = Utils.findRequiredViewAsType(source, R.id.wg_searchview_result_list, "field 'mStringSearchResultListView'", ListView.class);
    target.mSearchResultEmptyView = Utils.findRequiredView(source, R.id.wg_searchview_result_list_empty, "field 'mSearchResultEmptyView'");
    target.mSearchResultProgressBar = Utils.findRequiredViewAsType(source, R.id.wg_searchview_result_progress, "field 'mSearchResultProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AutocompleteSearchView target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStringSearchEditText = null;
    target.mNumberSearchEditText = null;
    target.mSearchClearBtn = null;
    target.mSearchResultListContainer = null;
    target.mStringSearchResultListView = null;
    target.mSearchResultEmptyView = null;
    target.mSearchResultProgressBar = null;
  }
}
