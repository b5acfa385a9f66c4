/*
 * Holds typed references to a payment popup's views under a ConstraintLayout root: a gold text, an
 * image, a message text, and cancel and submit request buttons. The caller inflates the layout and
 * passes its root to bind. bind looks the five children up by id in order and throws
 * NullPointerException naming the first missing one; otherwise it casts the root and builds the
 * holder. It uses the same ids as the hero customization payment popup binding but needs none of
 * that layout's extra views.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class PopupPaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyGoldText;

  @NonNull
  public final RequestButton paymentCancelButton;

  @NonNull
  public final ImageView paymentPopupImage;

  @NonNull
  public final TextView paymentPopupText;

  @NonNull
  public final RequestButton paymentSubmitButton;

  private PopupPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyGoldText,
      @NonNull RequestButton paymentCancelButton, @NonNull ImageView paymentPopupImage,
      @NonNull TextView paymentPopupText, @NonNull RequestButton paymentSubmitButton) {
    this.rootView = rootView;
    this.buyGoldText = buyGoldText;
    this.paymentCancelButton = paymentCancelButton;
    this.paymentPopupImage = paymentPopupImage;
    this.paymentPopupText = paymentPopupText;
    this.paymentSubmitButton = paymentSubmitButton;
  }

  @NonNull
  public static PopupPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Stops at the first miss. With payment_cancel_btn absent, id stays R.id.payment_cancel_btn
    // and the last three lookups never run.
    missingId: {
      id = R.id.buy_gold_text;
      TextView buyGoldText = ViewBindings.findChildViewById(rootView, id);
      if (buyGoldText == null) {
        break missingId;
      }

      id = R.id.payment_cancel_btn;
      RequestButton paymentCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentCancelButton == null) {
        break missingId;
      }

      id = R.id.payment_popup_image;
      ImageView paymentPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentPopupImage == null) {
        break missingId;
      }

      id = R.id.payment_popup_txt;
      TextView paymentPopupText = ViewBindings.findChildViewById(rootView, id);
      if (paymentPopupText == null) {
        break missingId;
      }

      id = R.id.payment_submit_btn;
      RequestButton paymentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubmitButton == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a wrong root type surfaces as ClassCastException
      // only when every child exists.
      return new PopupPaymentBinding((ConstraintLayout) rootView, buyGoldText, paymentCancelButton,
          paymentPopupImage, paymentPopupText, paymentSubmitButton);
    }
    // The id is turned into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
