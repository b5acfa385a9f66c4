/*
 * Wraps the fr_co_dynasty_introduction layout, a ScrollView with a fight section and a rules
 * section. Each section has a button, a description, a header and an icon container, and the rules
 * section also has a divider. bind requires those nine views and throws naming the first one
 * missing. Two more buttons, facebook and download app, are looked up in the constructor instead,
 * and are left null when the layout has no view with their id. Only these two fields can be null
 * on a returned binding.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoDynastyIntroductionBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fightButton;

  @NonNull
  public final TextView fightDescription;

  @NonNull
  public final TextView fightHeader;

  @NonNull
  public final ConstraintLayout fightIcon;

  @NonNull
  public final Button rulesButton;

  @NonNull
  public final TextView rulesDescription;

  @NonNull
  public final View rulesDivider;

  @NonNull
  public final TextView rulesHeader;

  @NonNull
  public final ConstraintLayout rulesIcon;

  /**
   * Not annotated NonNull: it is set from an unchecked lookup in the constructor, so callers must
   * null-check it before use.
   */
  public final Button facebookButton;

  /**
   * Like facebookButton, this is null when the inflated layout has no download_app_button.
   */
  public final Button downloadAppButton;

  private FrCoDynastyIntroductionBinding(@NonNull ScrollView rootView,
      @NonNull Button fightButton, @NonNull TextView fightDescription,
      @NonNull TextView fightHeader, @NonNull ConstraintLayout fightIcon,
      @NonNull Button rulesButton, @NonNull TextView rulesDescription,
      @NonNull View rulesDivider, @NonNull TextView rulesHeader,
      @NonNull ConstraintLayout rulesIcon) {
    this.rootView = rootView;
    // These two lookups run in the constructor, after bind's required checks have passed, and a
    // missing view here is not an error.
    this.downloadAppButton = ViewBindings.findChildViewById(rootView, R.id.download_app_button);
    this.facebookButton = ViewBindings.findChildViewById(rootView, R.id.facebook_button);
    this.fightButton = fightButton;
    this.fightDescription = fightDescription;
    this.fightHeader = fightHeader;
    this.fightIcon = fightIcon;
    this.rulesButton = rulesButton;
    this.rulesDescription = rulesDescription;
    this.rulesDivider = rulesDivider;
    this.rulesHeader = rulesHeader;
    this.rulesIcon = rulesIcon;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoDynastyIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_dynasty_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoDynastyIntroductionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Only the nine required ids are checked in this block; the two optional buttons never take
    // the missing-id path.
    missingId: {
      id = R.id.fight_button;
      Button fightButton = ViewBindings.findChildViewById(rootView, id);
      if (fightButton == null) {
        break missingId;
      }

      id = R.id.fight_description;
      TextView fightDescription = ViewBindings.findChildViewById(rootView, id);
      if (fightDescription == null) {
        break missingId;
      }

      id = R.id.fight_header;
      TextView fightHeader = ViewBindings.findChildViewById(rootView, id);
      if (fightHeader == null) {
        break missingId;
      }

      id = R.id.fight_icon;
      ConstraintLayout fightIcon = ViewBindings.findChildViewById(rootView, id);
      if (fightIcon == null) {
        break missingId;
      }

      id = R.id.rules_button;
      Button rulesButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesButton == null) {
        break missingId;
      }

      id = R.id.rules_description;
      TextView rulesDescription = ViewBindings.findChildViewById(rootView, id);
      if (rulesDescription == null) {
        break missingId;
      }

      id = R.id.rules_divider;
      // Typed as a plain View, so any view class under rules_divider is accepted.
      View rulesDivider = ViewBindings.findChildViewById(rootView, id);
      if (rulesDivider == null) {
        break missingId;
      }

      id = R.id.rules_header;
      TextView rulesHeader = ViewBindings.findChildViewById(rootView, id);
      if (rulesHeader == null) {
        break missingId;
      }

      id = R.id.rules_icon;
      ConstraintLayout rulesIcon = ViewBindings.findChildViewById(rootView, id);
      if (rulesIcon == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; the constructor then looks up the optional buttons.
      return new FrCoDynastyIntroductionBinding((ScrollView) rootView, fightButton,
          fightDescription, fightHeader, fightIcon, rulesButton, rulesDescription, rulesDivider,
          rulesHeader, rulesIcon);
    }
    // Example: if rules_button is absent, the four fight views are found, id stays at
    // R.id.rules_button, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
