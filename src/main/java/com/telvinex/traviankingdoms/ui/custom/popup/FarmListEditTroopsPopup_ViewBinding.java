/*
 * Wires the farm-list troop editing popup to its layout. The constructor finds a slider, a troop
 * grid, a warning container with its text and a save button in the source view, writes each into
 * the popup's fields, and routes save clicks to onSaveTroopsButtonClicked. unbind reverses this
 * and may run only once per binding.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public class FarmListEditTroopsPopup_ViewBinding implements Unbinder {
  private FarmListEditTroopsPopup target;

  /**
   * Holds on to the save button so that unbind can detach its click listener after the popup's own
   * field has been cleared.
   */
  private View view2131297671;

  public FarmListEditTroopsPopup_ViewBinding(final FarmListEditTroopsPopup target, View source) {
    this.target = target;

    View view;
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.pu_slider, "field 'mSlider'", TravianSlider.class);
    target.mTroopsGridView = Utils.findRequiredViewAsType(source, R.id.pu_edittroops_table, "field 'mTroopsGridView'", ExpandGridView.class);
    target.mWarningContainer = Utils.findRequiredView(source, R.id.pu_warning_container, "field 'mWarningContainer'");
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.pu_warning_tv, "field 'mWarningTextView'", TextView.class);
    // The button is looked up once as a plain View, so one instance serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.pu_farmlist_save_btn, "field 'mSaveButton' and method 'onSaveTroopsButtonClicked'");
    target.mSaveButton = Utils.castView(view, R.id.pu_farmlist_save_btn, "field 'mSaveButton'", RequestButton.class);
    view2131297671 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not call the save handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveTroopsButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FarmListEditTroopsPopup target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlider = null;
    target.mTroopsGridView = null;
    target.mWarningContainer = null;
    target.mWarningTextView = null;
    target.mSaveButton = null;

    view2131297671.setOnClickListener(null);
    view2131297671 = null;
  }
}
