/*
 * Binds the add-village popup's warning area, search content, village and player key-value views
 * and save button, and routes save-button clicks to onCreateButtonClicked. The save button view is
 * kept in a field because unbind, after nulling the popup's fields, must remove the click listener
 * again.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public class FarmListAddVillagePopup_ViewBinding implements Unbinder {
  private FarmListAddVillagePopup target;

  /**
   * Kept only so unbind can detach the listener set in the constructor.
   */
  private View saveButtonView;

  public FarmListAddVillagePopup_ViewBinding(final FarmListAddVillagePopup target, View source) {
    this.target = target;

    View view;
    target.mWarningContainer = Utils.findRequiredView(source, R.id.pu_warning_container, "field 'mWarningContainer'");
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.pu_warning_tv, "field 'mWarningTextView'", TextView.class);
    target.mSearchContent = Utils.findRequiredView(source, R.id.pu_search_content, "field 'mSearchContent'");
    target.mSearchVillageView = Utils.findRequiredViewAsType(source, R.id.pu_village_name, "field 'mSearchVillageView'", KeyValueView.class);
    target.mSearchPlayer = Utils.findRequiredViewAsType(source, R.id.pu_player_name, "field 'mSearchPlayer'", KeyValueView.class);
    // One lookup serves both the field and the listener. The description names both the field and
    // the method, so an error for a missing view mentions both.
    view = Utils.findRequiredView(source, R.id.pu_save_btn, "field 'mCreateButton' and method 'onCreateButtonClicked'");
    target.mCreateButton = Utils.castView(view, R.id.pu_save_btn, "field 'mCreateButton'", RequestButton.class);
    this.saveButtonView = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread has handled
    // the first, so a quick double tap calls onCreateButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreateButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FarmListAddVillagePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarningContainer = null;
    target.mWarningTextView = null;
    target.mSearchContent = null;
    target.mSearchVillageView = null;
    target.mSearchPlayer = null;
    target.mCreateButton = null;

    // Detaching the listener removes the button's reference to the popup, which the anonymous
    // listener holds.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
