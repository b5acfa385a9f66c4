/*
 * Binds the spinner overlay's Spinner and ContentBoxView after the parent binding has bound the
 * shared overlay views.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class SpinnerOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  private SpinnerOverlayFragment target;

  public SpinnerOverlayFragment_ViewBinding(SpinnerOverlayFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.ov_spinner, "field 'mSpinner'", Spinner.class);
    // The content box is looked up by cell_detail_headerBox, so the overlay layout has to contain
    // a view with that id, and it must be a ContentBoxView.
    target.mContentBox = Utils.findRequiredViewAsType(source, R.id.cell_detail_headerBox, "field 'mContentBox'", ContentBoxView.class);
  }
}
