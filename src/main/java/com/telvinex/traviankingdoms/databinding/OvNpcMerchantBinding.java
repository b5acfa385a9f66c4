/*
 * Wraps the ov_npc_merchant layout: a LinearLayout root with eight required descendants, namely a
 * header box, a divider, a lock Button, a RequestButton, a TravianSlider, a title, a warning
 * container and a warning text view. inflate passes the new tree to bind. bind finds each child by
 * ID in a fixed order, then either builds a binding with every field set or throws, naming the
 * first absent ID.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class OvNpcMerchantBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellDetailHeaderBox;

  /**
   * Typed as plain View, so only View methods are available through it.
   */
  @NonNull
  public final View ovDivider;

  @NonNull
  public final Button ovNpcMerchantLockButton;

  @NonNull
  public final RequestButton ovOkBtn;

  @NonNull
  public final TravianSlider ovSlider;

  @NonNull
  public final TextView ovTitle;

  @NonNull
  public final LinearLayout ovWarningContainer;

  @NonNull
  public final TextView ovWarningTv;

  /**
   * Private; bind calls it only after all eight lookups returned non-null views.
   */
  private OvNpcMerchantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellDetailHeaderBox, @NonNull View ovDivider,
      @NonNull Button ovNpcMerchantLockButton, @NonNull RequestButton ovOkBtn,
      @NonNull TravianSlider ovSlider, @NonNull TextView ovTitle,
      @NonNull LinearLayout ovWarningContainer, @NonNull TextView ovWarningTv) {
    this.rootView = rootView;
    this.cellDetailHeaderBox = cellDetailHeaderBox;
    this.ovDivider = ovDivider;
    this.ovNpcMerchantLockButton = ovNpcMerchantLockButton;
    this.ovOkBtn = ovOkBtn;
    this.ovSlider = ovSlider;
    this.ovTitle = ovTitle;
    this.ovWarningContainer = ovWarningContainer;
    this.ovWarningTv = ovWarningTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvNpcMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root, and leaving attachment false makes inflate
    // return the root itself for bind. A null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.ov_npc_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvNpcMerchantBinding bind(@NonNull View rootView) {
    // Updated before each search so that, after a break, it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.cell_detail_headerBox;
      LinearLayout cellDetailHeaderBox = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailHeaderBox == null) {
        break missingId;
      }

      id = R.id.ov_divider;
      View ovDivider = ViewBindings.findChildViewById(rootView, id);
      if (ovDivider == null) {
        break missingId;
      }

      id = R.id.ov_npc_merchant_lock_button;
      Button ovNpcMerchantLockButton = ViewBindings.findChildViewById(rootView, id);
      if (ovNpcMerchantLockButton == null) {
        break missingId;
      }

      id = R.id.ov_ok_btn;
      // Declared as RequestButton, so a view with this ID but of another class makes the
      // assignment throw ClassCastException instead of breaking out of the block.
      RequestButton ovOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (ovOkBtn == null) {
        break missingId;
      }

      id = R.id.ov_slider;
      TravianSlider ovSlider = ViewBindings.findChildViewById(rootView, id);
      if (ovSlider == null) {
        break missingId;
      }

      id = R.id.ov_title;
      TextView ovTitle = ViewBindings.findChildViewById(rootView, id);
      if (ovTitle == null) {
        break missingId;
      }

      id = R.id.ov_warning_container;
      LinearLayout ovWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (ovWarningContainer == null) {
        break missingId;
      }

      id = R.id.ov_warning_tv;
      TextView ovWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (ovWarningTv == null) {
        break missingId;
      }

      return new OvNpcMerchantBinding((LinearLayout) rootView, cellDetailHeaderBox, ovDivider,
          ovNpcMerchantLockButton, ovOkBtn, ovSlider, ovTitle, ovWarningContainer, ovWarningTv);
    }
    // Example: with ov_ok_btn absent, the first three lookups succeed and the break leaves id =
    // R.id.ov_ok_btn. The slider, title and warning lookups never run, and the message ends in
    // :id/ov_ok_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
