/*
 * Binds the create-list popup's warning area, new-list container, name input and save button, and
 * sends save-button clicks to onSaveButtonClicked. unbind nulls the fields and then removes the
 * listener from the stored save button view.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public class FarmListCreateListPopup_ViewBinding implements Unbinder {
  private FarmListCreateListPopup target;

  private View saveButtonView;

  /**
   * target is final because the anonymous click listener captures it.
   */
  public FarmListCreateListPopup_ViewBinding(final FarmListCreateListPopup target, View source) {
    this.target = target;

    View view;
    target.mWarningContainer = Utils.findRequiredView(source, R.id.pu_warning_container, "field 'mWarningContainer'");
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.pu_warning_tv, "field 'mWarningTextView'", TextView.class);
    // The container and the name input must be a ContentBoxView and a TravianTextInputLayout
    // respectively, or the lookup throws.
    target.mNewListContainer = Utils.findRequiredViewAsType(source, R.id.pu_farmlist_newlist_layout, "field 'mNewListContainer'", ContentBoxView.class);
    target.mNewListName = Utils.findRequiredViewAsType(source, R.id.pu_farmlist_newlist, "field 'mNewListName'", TravianTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.pu_save_btn, "field 'mCreateButton' and method 'onSaveButtonClicked'");
    target.mCreateButton = Utils.castView(view, R.id.pu_save_btn, "field 'mCreateButton'", RequestButton.class);
    this.saveButtonView = view;
    // Debouncing ignores a second tap that arrives before the main thread has handled the first,
    // so the save call is not repeated.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FarmListCreateListPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarningContainer = null;
    target.mWarningTextView = null;
    target.mNewListContainer = null;
    target.mNewListName = null;
    target.mCreateButton = null;

    // Without this, the save button would still reference the popup through the listener after
    // unbind.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
