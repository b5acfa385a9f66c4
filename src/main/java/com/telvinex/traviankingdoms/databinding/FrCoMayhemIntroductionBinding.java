/*
 * Binds the fr_co_mayhem_introduction layout, a ScrollView containing two parallel sections,
 * health insurance and mayhem. Each section has a header, a description, a button and a
 * ConstraintLayout used as an icon, and the mayhem section also has a divider. inflate creates the
 * tree and forwards it to bind, which looks up all nine children in order and either builds the
 * binding or throws, naming the first missing id.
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

public final class FrCoMayhemIntroductionBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button healthInsuranceButton;

  @NonNull
  public final TextView healthInsuranceDescription;

  @NonNull
  public final TextView healthInsuranceHeader;

  /**
   * Typed ConstraintLayout, so the icon is a container; the binding exposes no view inside it.
   */
  @NonNull
  public final ConstraintLayout healthInsuranceIcon;

  @NonNull
  public final Button mayhemButton;

  @NonNull
  public final TextView mayhemDescription;

  /**
   * Declared as a plain View, so only View methods such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View mayhemDivider;

  @NonNull
  public final TextView mayhemHeader;

  @NonNull
  public final ConstraintLayout mayhemIcon;

  private FrCoMayhemIntroductionBinding(@NonNull ScrollView rootView,
      @NonNull Button healthInsuranceButton, @NonNull TextView healthInsuranceDescription,
      @NonNull TextView healthInsuranceHeader, @NonNull ConstraintLayout healthInsuranceIcon,
      @NonNull Button mayhemButton, @NonNull TextView mayhemDescription, @NonNull View mayhemDivider,
      @NonNull TextView mayhemHeader, @NonNull ConstraintLayout mayhemIcon) {
    this.rootView = rootView;
    this.healthInsuranceButton = healthInsuranceButton;
    this.healthInsuranceDescription = healthInsuranceDescription;
    this.healthInsuranceHeader = healthInsuranceHeader;
    this.healthInsuranceIcon = healthInsuranceIcon;
    this.mayhemButton = mayhemButton;
    this.mayhemDescription = mayhemDescription;
    this.mayhemDivider = mayhemDivider;
    this.mayhemHeader = mayhemHeader;
    this.mayhemIcon = mayhemIcon;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoMayhemIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_co_mayhem_introduction, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoMayhemIntroductionBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run health insurance first, then mayhem, in field order. For example, if both
      // mayhem_button and mayhem_header were absent, the error would name mayhem_button because it
      // is checked first.
      id = R.id.health_insurance_button;
      Button healthInsuranceButton = ViewBindings.findChildViewById(rootView, id);
      if (healthInsuranceButton == null) {
        break missingId;
      }

      id = R.id.health_insurance_description;
      TextView healthInsuranceDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthInsuranceDescription == null) {
        break missingId;
      }

      id = R.id.health_insurance_header;
      TextView healthInsuranceHeader = ViewBindings.findChildViewById(rootView, id);
      if (healthInsuranceHeader == null) {
        break missingId;
      }

      id = R.id.health_insurance_icon;
      ConstraintLayout healthInsuranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (healthInsuranceIcon == null) {
        break missingId;
      }

      id = R.id.mayhem_button;
      Button mayhemButton = ViewBindings.findChildViewById(rootView, id);
      if (mayhemButton == null) {
        break missingId;
      }

      id = R.id.mayhem_description;
      TextView mayhemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mayhemDescription == null) {
        break missingId;
      }

      // The divider is required like every other child, so a layout without mayhem_divider fails
      // to bind even though it is only a plain View.
      id = R.id.mayhem_divider;
      View mayhemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mayhemDivider == null) {
        break missingId;
      }

      id = R.id.mayhem_header;
      TextView mayhemHeader = ViewBindings.findChildViewById(rootView, id);
      if (mayhemHeader == null) {
        break missingId;
      }

      id = R.id.mayhem_icon;
      ConstraintLayout mayhemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mayhemIcon == null) {
        break missingId;
      }

      // Every reference passed here was checked non-null above, matching the @NonNull fields; the
      // root cast requires a ScrollView at the top of the layout.
      return new FrCoMayhemIntroductionBinding((ScrollView) rootView, healthInsuranceButton,
          healthInsuranceDescription, healthInsuranceHeader, healthInsuranceIcon, mayhemButton,
          mayhemDescription, mayhemDivider, mayhemHeader, mayhemIcon);
    }
    // id still holds the last id tried, so the message names that single view by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
