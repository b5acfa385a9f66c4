/*
 * Holds typed references to the six child views of the ov_auctions_items layout, including a
 * TravianSlider and a LinearLayout bound as sliderContainer. inflate creates the layout and passes
 * its root to bind. bind resolves each id in turn and constructs the holder only if all six are
 * found. Otherwise it throws a NullPointerException carrying the name of the first missing id.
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

public final class OvAuctionsItemsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBox;

  @NonNull
  public final LinearLayout sliderContainer;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final RequestButton okButton;

  @NonNull
  public final TravianSlider slider;

  @NonNull
  public final TextView titleText;

  private OvAuctionsItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerBox,
      @NonNull LinearLayout sliderContainer, @NonNull Button infoButton,
      @NonNull RequestButton okButton, @NonNull TravianSlider slider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerBox = headerBox;
    this.sliderContainer = sliderContainer;
    this.infoButton = infoButton;
    this.okButton = okButton;
    this.slider = slider;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent. In both cases the inflater receives the parent so
   * the root's layout params fit it.
   */
  @NonNull
  public static OvAuctionsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ov_auctions_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvAuctionsItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell_detail_headerBox;
      LinearLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      // The field sliderContainer is bound to ovAuctions_slider, and the field slider to
      // ov_slider. Renaming either id, or changing that view's class in the layout, breaks this
      // lookup or the cast on assignment.
      id = R.id.ovAuctions_slider;
      LinearLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.ov_info_btn;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.ov_ok_btn;
      RequestButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ov_slider;
      TravianSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.ov_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six lookups have passed at this point, so every field is non-null. The cast of the
      // root to LinearLayout is the last check that can fail.
      return new OvAuctionsItemsBinding((LinearLayout) rootView, headerBox, sliderContainer,
          infoButton, okButton, slider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
