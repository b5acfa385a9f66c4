/*
 * Binds a basic popup layout with a text view and negative and positive buttons, rooted in a
 * ConstraintLayout. Only bind is offered: the caller supplies an already inflated view, and bind
 * returns an instance only after finding all three children by id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupBasicTextAndButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final TextView popupTextView;

  @NonNull
  public final Button positiveButton;

  private PopupBasicTextAndButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button negativeButton, @NonNull TextView popupTextView,
      @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.popupTextView = popupTextView;
    this.positiveButton = positiveButton;
  }

  @NonNull
  public static PopupBasicTextAndButtonsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Lookups go negative button, text, then positive button; the first one missing leaves its id
    // in place, so a layout without positive_button, for example, yields an error naming that
    // resource.
    missingId: {
      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.popup_textView;
      TextView popupTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupTextView == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // negativeButton and positiveButton share the Button type, so their argument order alone
      // decides which field gets which view.
      return new PopupBasicTextAndButtonsBinding((ConstraintLayout) rootView, negativeButton,
          popupTextView, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
