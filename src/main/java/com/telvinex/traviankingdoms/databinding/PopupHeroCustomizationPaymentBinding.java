/*
 * Holds typed references to the views of a hero customization payment popup under a
 * ConstraintLayout root. These are a gold text, a preview, a layout barrier, cancel and submit
 * request buttons, an image, a message text and a plain placeholder view. bind searches the given
 * root for each id in field order and stops at the first id not found, reporting it by resource
 * name in a NullPointerException. When every id is found it casts the root and builds the holder.
 * All fields are final, so a holder's references never change after bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.HeroCustomizationPreview;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

/**
 * This class has no inflate helpers. The caller inflates the layout and passes the root to bind,
 * which requires all eight child views.
 */
public final class PopupHeroCustomizationPaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyGoldText;

  @NonNull
  public final HeroCustomizationPreview heroCustomizationPreview;

  /**
   * A Barrier is a ConstraintLayout positioning helper, yet bind requires it like the other views,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier imageBottomBarrier;

  @NonNull
  public final RequestButton paymentCancelButton;

  @NonNull
  public final ImageView paymentPopupImage;

  @NonNull
  public final TextView paymentPopupText;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final RequestButton paymentSubmitButton;

  private PopupHeroCustomizationPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyGoldText, @NonNull HeroCustomizationPreview heroCustomizationPreview,
      @NonNull Barrier imageBottomBarrier, @NonNull RequestButton paymentCancelButton,
      @NonNull ImageView paymentPopupImage, @NonNull TextView paymentPopupText,
      @NonNull View placeholder, @NonNull RequestButton paymentSubmitButton) {
    this.rootView = rootView;
    this.buyGoldText = buyGoldText;
    this.heroCustomizationPreview = heroCustomizationPreview;
    this.imageBottomBarrier = imageBottomBarrier;
    this.paymentCancelButton = paymentCancelButton;
    this.paymentPopupImage = paymentPopupImage;
    this.paymentPopupText = paymentPopupText;
    this.placeholder = placeholder;
    this.paymentSubmitButton = paymentSubmitButton;
  }

  @NonNull
  public static PopupHeroCustomizationPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if payment_popup_image is missing, the first four lookups succeed and id is left at
    // R.id.payment_popup_image. The break then skips the remaining three lookups and the
    // constructor.
    missingId: {
      id = R.id.buy_gold_text;
      TextView buyGoldText = ViewBindings.findChildViewById(rootView, id);
      if (buyGoldText == null) {
        break missingId;
      }

      id = R.id.hero_customization_preview;
      // findChildViewById is generic in its result, so the assignment casts implicitly. A view
      // with this id but of another class throws ClassCastException instead of counting as
      // missing.
      HeroCustomizationPreview heroCustomizationPreview = ViewBindings.findChildViewById(rootView, id);
      if (heroCustomizationPreview == null) {
        break missingId;
      }

      id = R.id.image_bottom_barrier;
      Barrier imageBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomBarrier == null) {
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

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.payment_submit_btn;
      RequestButton paymentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubmitButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded.
      return new PopupHeroCustomizationPaymentBinding((ConstraintLayout) rootView, buyGoldText,
          heroCustomizationPreview, imageBottomBarrier, paymentCancelButton, paymentPopupImage,
          paymentPopupText, placeholder, paymentSubmitButton);
    }
    // The message carries the package:type/entry name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
