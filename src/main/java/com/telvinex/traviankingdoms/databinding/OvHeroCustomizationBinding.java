/*
 * Wraps the ov_hero_customization layout, keeping its ConstraintLayout root and typed references
 * to five required children, including a HeroCustomizationPreview and two Buttons. inflate builds
 * the view tree and passes it to bind. bind resolves each child by ID, stops at the first missing
 * one and throws. Only a fully resolved tree reaches the private constructor, so every public
 * field is non-null once a binding exists.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.HeroCustomizationPreview;

public final class OvHeroCustomizationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeroCustomizationPreview customizationPreview;

  @NonNull
  public final Button noButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yesButton;

  /**
   * Private, so an instance comes only from bind, after all five lookups have succeeded.
   */
  private OvHeroCustomizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeroCustomizationPreview customizationPreview, @NonNull Button noButton,
      @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.customizationPreview = customizationPreview;
    this.noButton = noButton;
    this.progressBar = progressBar;
    this.title = title;
    this.yesButton = yesButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvHeroCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachment stays false so the inflater
    // returns the layout root itself rather than the parent, and bind needs that root. With
    // attachToParent true, parent must be non-null because it is then used directly.
    View root = inflater.inflate(R.layout.ov_hero_customization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvHeroCustomizationBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still names the missing view: a
    // tree lacking no_button leaves id = R.id.no_button, and the later lookups never run.
    int id;
    missingId: {
      id = R.id.customization_preview;
      HeroCustomizationPreview customizationPreview = ViewBindings.findChildViewById(rootView, id);
      if (customizationPreview == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new OvHeroCustomizationBinding((ConstraintLayout) rootView, customizationPreview,
          noButton, progressBar, title, yesButton);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/no_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
