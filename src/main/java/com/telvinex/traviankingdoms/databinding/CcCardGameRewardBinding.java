/*
 * Binds the six child views of the cc_card_game_reward layout, whose root is a ConstraintLayout,
 * to typed fields. inflate inflates the layout and passes its root to bind. bind looks up each id
 * below the root and calls the constructor only when all of them are found; the first missing id
 * ends in a NullPointerException that names it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class CcCardGameRewardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Typed as ExpandableLayout from the net.cachapa.expandablelayout library, so bind fails with
   * ClassCastException if the view with this id is of any other class.
   */
  @NonNull
  public final ExpandableLayout descriptionContainer;

  @NonNull
  public final ImageView expandIndicator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  private CcCardGameRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ExpandableLayout descriptionContainer,
      @NonNull ImageView expandIndicator, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView rate) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.expandIndicator = expandIndicator;
    this.icon = icon;
    this.name = name;
    this.rate = rate;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcCardGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters; when attachToParent is
    // true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.cc_card_game_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcCardGameRewardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The checks run in alphabetical order of id name, and that order decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      ExpandableLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.expand_indicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The cast to ConstraintLayout can still throw ClassCastException after all six ids were
      // found.
      return new CcCardGameRewardBinding((ConstraintLayout) rootView, description,
          descriptionContainer, expandIndicator, icon, name, rate);
    }
    // id still holds the id whose check failed, and getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
