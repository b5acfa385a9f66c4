/*
 * Binds the tribe ImageView with id tribe_image into TribePickerPageFragment.mTribeImage and
 * clears it again on unbind; a missing or wrongly typed view throws at bind time.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class TribePickerPageFragment_ViewBinding implements Unbinder {
  private TribePickerPageFragment target;

  public TribePickerPageFragment_ViewBinding(TribePickerPageFragment target, View source) {
    this.target = target;

    target.mTribeImage = Utils.findRequiredViewAsType(source, R.id.tribe_image, "field 'mTribeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TribePickerPageFragment target = this.target;
    // Nulling target first makes any repeated unbind throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTribeImage = null;
  }
}
