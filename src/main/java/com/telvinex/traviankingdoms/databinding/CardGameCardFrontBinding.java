/*
 * Binds a card face made of an amount text and an item icon under a ConstraintLayout root. bind
 * looks up amount, then item, by id. It returns an instance holding both, or throws a
 * NullPointerException naming the first view not found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CardGameCardFrontBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView itemIcon;

  private CardGameCardFrontBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountText, @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.itemIcon = itemIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGameCardFrontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookup order is amount, then item, so if both are missing the message names amount.
    missingId: {
      id = R.id.amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.item;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Even when both children were found, this cast
      // throws ClassCastException for any other root type.
      return new CardGameCardFrontBinding((ConstraintLayout) rootView, amountText, itemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
