/*
 * Binds the fr_co_kingdom_member_promotion layout by resolving eleven required child views into
 * public final fields: buttons, edit texts, text views and ConstraintContentBoxView containers.
 * inflate creates the tree detached, adds it to parent if asked, then calls bind; bind can also be
 * called alone on a tree inflated elsewhere. Each lookup must succeed before the next one is
 * tried, and the first failure ends in an exception naming that id, so no instance is ever built
 * with a null field.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

/**
 * The instance is immutable. Its fields point into exactly one inflated tree, and a new tree needs
 * a new bind call.
 */
public final class FrCoKingdomMemberPromotionBinding {
  /**
   * This is the object bind received, cast to ConstraintLayout, and getRootView returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView errorText;

  /**
   * This field is typed as ConstraintContentBoxView, so the view carrying this id must be of that
   * class. Otherwise the assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintContentBoxView informationContainer;

  @NonNull
  public final TextView informationText;

  @NonNull
  public final ConstraintContentBoxView messageToPlayerContainer;

  @NonNull
  public final EditText messageToPlayerEditText;

  @NonNull
  public final Button offerPromotionButton;

  @NonNull
  public final ConstraintContentBoxView playerNameContainer;

  @NonNull
  public final EditText playerNameEditText;

  @NonNull
  public final ConstraintContentBoxView privilegesContainer;

  @NonNull
  public final TextView privilegesText;

  /**
   * Reachable only through bind, which guarantees that every argument is non-null.
   */
  private FrCoKingdomMemberPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView errorText,
      @NonNull ConstraintContentBoxView informationContainer, @NonNull TextView informationText,
      @NonNull ConstraintContentBoxView messageToPlayerContainer,
      @NonNull EditText messageToPlayerEditText, @NonNull Button offerPromotionButton,
      @NonNull ConstraintContentBoxView playerNameContainer, @NonNull EditText playerNameEditText,
      @NonNull ConstraintContentBoxView privilegesContainer, @NonNull TextView privilegesText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorText = errorText;
    this.informationContainer = informationContainer;
    this.informationText = informationText;
    this.messageToPlayerContainer = messageToPlayerContainer;
    this.messageToPlayerEditText = messageToPlayerEditText;
    this.offerPromotionButton = offerPromotionButton;
    this.playerNameContainer = playerNameContainer;
    this.playerNameEditText = playerNameEditText;
    this.privilegesContainer = privilegesContainer;
    this.privilegesText = privilegesText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static FrCoKingdomMemberPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than parent, which
    // is what bind needs. Manual attachment follows only when it was requested.
    View root = inflater.inflate(R.layout.fr_co_kingdom_member_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoKingdomMemberPromotionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this label jumps straight to the throw, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.cancel_button;
      // Yields null when no descendant of rootView has this id, and that null triggers the break.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.information_container;
      ConstraintContentBoxView informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.information_text;
      TextView informationText = ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.message_to_player_container;
      ConstraintContentBoxView messageToPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageToPlayerContainer == null) {
        break missingId;
      }

      id = R.id.message_to_player_edit_text;
      EditText messageToPlayerEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageToPlayerEditText == null) {
        break missingId;
      }

      id = R.id.offer_promotion_button;
      Button offerPromotionButton = ViewBindings.findChildViewById(rootView, id);
      if (offerPromotionButton == null) {
        break missingId;
      }

      id = R.id.player_name_container;
      ConstraintContentBoxView playerNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerNameContainer == null) {
        break missingId;
      }

      id = R.id.player_name_edit_text;
      EditText playerNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (playerNameEditText == null) {
        break missingId;
      }

      id = R.id.privileges_container;
      ConstraintContentBoxView privilegesContainer = ViewBindings.findChildViewById(rootView, id);
      if (privilegesContainer == null) {
        break missingId;
      }

      id = R.id.privileges_text;
      TextView privilegesText = ViewBindings.findChildViewById(rootView, id);
      if (privilegesText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws.
      return new FrCoKingdomMemberPromotionBinding((ConstraintLayout) rootView, cancelButton,
          errorText, informationContainer, informationText, messageToPlayerContainer,
          messageToPlayerEditText, offerPromotionButton, playerNameContainer, playerNameEditText,
          privilegesContainer, privilegesText);
    }
    // The resource name gives a readable package:type/entry string in place of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends binding, and the caller gets no binding object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
