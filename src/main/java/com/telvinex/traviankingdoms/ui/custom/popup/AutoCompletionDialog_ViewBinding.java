/*
 * Binds AutoCompletionDialog's search view from popup_search_view and nulls it on unbind. target
 * is cleared first, so a repeated unbind throws IllegalStateException.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;

public class AutoCompletionDialog_ViewBinding implements Unbinder {
  private AutoCompletionDialog target;

  public AutoCompletionDialog_ViewBinding(AutoCompletionDialog target, View source) {
    this.target = target;

    // The lookup fails if the view is absent or is not an AutocompleteSearchView.
    target.mAutocompleteSearchView = Utils.findRequiredViewAsType(source, R.id.popup_search_view, "field 'mAutocompleteSearchView'", AutocompleteSearchView.class);
  }

  @Override
  public void unbind() {
    AutoCompletionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutocompleteSearchView = null;
  }
}
