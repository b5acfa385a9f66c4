/*
 * Links the views of an AbstractSimpleCardOverlayFragment layout to the fragment's fields, and
 * clears those fields again. The constructor looks up each id in the source view. Lookups through
 * findViewById or findOptionalViewAsType leave a field null when the id is absent, so overlay
 * layouts may omit any of these views. unbind sets every field to null so the fragment holds no
 * views after teardown, and it may run only once per binding. Subclass bindings call this
 * constructor first, then add their own views.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public class AbstractSimpleCardOverlayFragment_ViewBinding implements Unbinder {
  private AbstractSimpleCardOverlayFragment target;

  public AbstractSimpleCardOverlayFragment_ViewBinding(AbstractSimpleCardOverlayFragment target,
      View source) {
    this.target = target;

    target.mOverlayView = source.findViewById(R.id.cell_overlay);
    target.mContentView = source.findViewById(R.id.cell_detail_headerBox);
    target.mContentPlaceholder = source.findViewById(R.id.ov_contentPlaceholder);
    target.mSliderContainer = source.findViewById(R.id.cell_content);
    // The optional lookup returns null when the id is missing but fails when the view is not a
    // TravianSlider.
    target.mSlider = Utils.findOptionalViewAsType(source, R.id.ov_slider, "field 'mSlider'", TravianSlider.class);
    target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.ov_title, "field 'mTitleTextView'", TextView.class);
    target.mWarningContainer = source.findViewById(R.id.ov_warning_container);
    target.mWarningTextView = Utils.findOptionalViewAsType(source, R.id.ov_warning_tv, "field 'mWarningTextView'", TextView.class);
    target.mDivider = source.findViewById(R.id.ov_divider);
    target.mExecuteButton = Utils.findOptionalViewAsType(source, R.id.ov_ok_btn, "field 'mExecuteButton'", CountdownButton.class);
    target.btnItemInfo = Utils.findOptionalViewAsType(source, R.id.cell_hero_item_infoBtn, "field 'btnItemInfo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractSimpleCardOverlayFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as used even when a later step
    // fails.
    this.target = null;

    target.mOverlayView = null;
    target.mContentView = null;
    target.mContentPlaceholder = null;
    target.mSliderContainer = null;
    target.mSlider = null;
    target.mTitleTextView = null;
    target.mWarningContainer = null;
    target.mWarningTextView = null;
    target.mDivider = null;
    target.mExecuteButton = null;
    target.btnItemInfo = null;
  }
}
