/*
 * Wraps the ov_kingdom_info layout: a ConstraintLayout root holding eight required Buttons and no
 * other bound views. inflate creates the tree and passes it to bind. bind finds each button by ID
 * in turn and gives up at the first absent one with an exception naming it; otherwise it builds
 * the binding, so all eight button fields are non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class OvKingdomInfoBinding {
  /**
   * The same object bind received, narrowed to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button abdicateButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final Button dukePromotionButton;

  @NonNull
  public final Button editDescriptionButton;

  @NonNull
  public final Button editNameButton;

  @NonNull
  public final Button showProfileButton;

  @NonNull
  public final Button viceKingPromotionButton;

  /**
   * Private, so every instance comes from bind with all eight buttons already resolved.
   */
  private OvKingdomInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button abdicateButton,
      @NonNull Button closeButton, @NonNull Button dismissButton,
      @NonNull Button dukePromotionButton, @NonNull Button editDescriptionButton,
      @NonNull Button editNameButton, @NonNull Button showProfileButton,
      @NonNull Button viceKingPromotionButton) {
    this.rootView = rootView;
    this.abdicateButton = abdicateButton;
    this.closeButton = closeButton;
    this.dismissButton = dismissButton;
    this.dukePromotionButton = dukePromotionButton;
    this.editDescriptionButton = editDescriptionButton;
    this.editNameButton = editNameButton;
    this.showProfileButton = showProfileButton;
    this.viceKingPromotionButton = viceKingPromotionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvKingdomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params come from it, and keeping attachment false
    // makes inflate return the root itself for bind. parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.ov_kingdom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvKingdomInfoBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it identifies the missing button.
    int id;
    missingId: {
      id = R.id.abdicate_button;
      Button abdicateButton = ViewBindings.findChildViewById(rootView, id);
      if (abdicateButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.duke_promotion_button;
      Button dukePromotionButton = ViewBindings.findChildViewById(rootView, id);
      if (dukePromotionButton == null) {
        break missingId;
      }

      // The field is named editDescriptionButton but the layout ID is
      // edit_kingdom_description_button, so searching the layout for the field name will not find
      // it; the same applies to editNameButton and edit_kingdom_name_button.
      id = R.id.edit_kingdom_description_button;
      Button editDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (editDescriptionButton == null) {
        break missingId;
      }

      id = R.id.edit_kingdom_name_button;
      Button editNameButton = ViewBindings.findChildViewById(rootView, id);
      if (editNameButton == null) {
        break missingId;
      }

      id = R.id.show_profile_button;
      Button showProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (showProfileButton == null) {
        break missingId;
      }

      id = R.id.vice_king_promotion_button;
      Button viceKingPromotionButton = ViewBindings.findChildViewById(rootView, id);
      if (viceKingPromotionButton == null) {
        break missingId;
      }

      return new OvKingdomInfoBinding((ConstraintLayout) rootView, abdicateButton, closeButton,
          dismissButton, dukePromotionButton, editDescriptionButton, editNameButton,
          showProfileButton, viceKingPromotionButton);
    }
    // For example, if close_button is absent, abdicate_button is found, the break leaves id =
    // R.id.close_button, the remaining six lookups are skipped, and the message ends in
    // :id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
