/*
 * Binds a card made of a back and a front, each wrapped in its own binding. inflate places the
 * card layout inside the given parent and binds that parent, so the parent becomes the root. bind
 * finds the back and front by id and passes each to CardGameCardBackBinding.bind and
 * CardGameCardFrontBinding.bind.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CardGameCardBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardGameCardBackBinding backBinding;

  @NonNull
  public final CardGameCardFrontBinding frontBinding;

  private CardGameCardBinding(@NonNull View rootView, @NonNull CardGameCardBackBinding backBinding,
      @NonNull CardGameCardFrontBinding frontBinding) {
    this.rootView = rootView;
    this.backBinding = backBinding;
    this.frontBinding = frontBinding;
  }

  @NonNull
  public static CardGameCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so the lookups in bind search parent's
    // tree. That is why parent is checked for null first.
    inflater.inflate(R.layout.card_game_card, parent);
    return bind(parent);
  }

  @NonNull
  public static CardGameCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.card_back;
      View cardBack = ViewBindings.findChildViewById(rootView, id);
      if (cardBack == null) {
        break missingId;
      }
      CardGameCardBackBinding backBinding = CardGameCardBackBinding.bind(cardBack);

      id = R.id.card_front;
      View cardFront = ViewBindings.findChildViewById(rootView, id);
      if (cardFront == null) {
        break missingId;
      }
      // If a child of the front is missing, CardGameCardFrontBinding.bind throws naming that
      // child's id, for example amount, rather than card_front.
      CardGameCardFrontBinding frontBinding = CardGameCardFrontBinding.bind(cardFront);

      return new CardGameCardBinding(rootView, backBinding, frontBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
