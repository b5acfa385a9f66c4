/*
 * Holds typed references to the views of the healing tent capacity screen, whose root is a
 * ScrollView. The screen has three containers for the tent, occupation and consumption figures, a
 * label/value TextView pair for each figure, a description box, a content group, a bottom barrier
 * and a loading spinner. Callers either inflate the fr_co_healing_tent_capacity layout through
 * inflate, or wrap an already inflated root through bind. Both paths end in bind, which resolves
 * the children in a fixed order. It returns an instance only when all fifteen are present, and
 * otherwise throws before any object exists.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

/**
 * Immutable holder: every field is final and set once in the private constructor, so a caller can
 * keep the instance for as long as it keeps the root view.
 */
public final class FrCoHealingTentCapacityBinding {
  /**
   * Kept private and typed as ScrollView; callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout coHealingTentCapacityConsumptionContainer;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call on
   * this field can show or hide several views at once.
   */
  @NonNull
  public final Group coHealingTentCapacityContentGroup;

  /**
   * Declared with the project's own widget type; bind assigns the found view to this type, so a
   * view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final ConstraintContentBoxView coHealingTentCapacityDescription;

  @NonNull
  public final ConstraintLayout coHealingTentCapacityHealingTentsContainer;

  @NonNull
  public final ConstraintLayout coHealingTentCapacityOccupationContainer;

  @NonNull
  public final TextView healingTentsAllHealingTentsLabel;

  @NonNull
  public final TextView healingTentsAllHealingTentsValue;

  /**
   * A Barrier takes its position from the views it references, so views constrained to it move
   * when any of those views grows.
   */
  @NonNull
  public final Barrier healingTentsBottomBarrier;

  @NonNull
  public final TextView healingTentsConsumptionLabel;

  @NonNull
  public final TextView healingTentsConsumptionValue;

  @NonNull
  public final TextView healingTentsHealingTentLabel;

  @NonNull
  public final TextView healingTentsHealingTentValue;

  @NonNull
  public final TextView healingTentsOccupationLabel;

  @NonNull
  public final TextView healingTentsOccupationValue;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after each
   * child lookup has returned non-null.
   */
  private FrCoHealingTentCapacityBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout coHealingTentCapacityConsumptionContainer,
      @NonNull Group coHealingTentCapacityContentGroup,
      @NonNull ConstraintContentBoxView coHealingTentCapacityDescription,
      @NonNull ConstraintLayout coHealingTentCapacityHealingTentsContainer,
      @NonNull ConstraintLayout coHealingTentCapacityOccupationContainer,
      @NonNull TextView healingTentsAllHealingTentsLabel,
      @NonNull TextView healingTentsAllHealingTentsValue,
      @NonNull Barrier healingTentsBottomBarrier, @NonNull TextView healingTentsConsumptionLabel,
      @NonNull TextView healingTentsConsumptionValue,
      @NonNull TextView healingTentsHealingTentLabel, @NonNull TextView healingTentsHealingTentValue,
      @NonNull TextView healingTentsOccupationLabel, @NonNull TextView healingTentsOccupationValue,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.coHealingTentCapacityConsumptionContainer = coHealingTentCapacityConsumptionContainer;
    this.coHealingTentCapacityContentGroup = coHealingTentCapacityContentGroup;
    this.coHealingTentCapacityDescription = coHealingTentCapacityDescription;
    this.coHealingTentCapacityHealingTentsContainer = coHealingTentCapacityHealingTentsContainer;
    this.coHealingTentCapacityOccupationContainer = coHealingTentCapacityOccupationContainer;
    this.healingTentsAllHealingTentsLabel = healingTentsAllHealingTentsLabel;
    this.healingTentsAllHealingTentsValue = healingTentsAllHealingTentsValue;
    this.healingTentsBottomBarrier = healingTentsBottomBarrier;
    this.healingTentsConsumptionLabel = healingTentsConsumptionLabel;
    this.healingTentsConsumptionValue = healingTentsConsumptionValue;
    this.healingTentsHealingTentLabel = healingTentsHealingTentLabel;
    this.healingTentsHealingTentValue = healingTentsHealingTentValue;
    this.healingTentsOccupationLabel = healingTentsOccupationLabel;
    this.healingTentsOccupationValue = healingTentsOccupationValue;
    this.loadingProgressBar = loadingProgressBar;
  }

  /**
   * Returns the ScrollView itself rather than a ViewGroup, so callers can use scroll methods
   * without a cast.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FrCoHealingTentCapacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent, without attaching the root to it.
    View root = inflater.inflate(R.layout.fr_co_healing_tent_capacity, parent, false);
    // Attaching by hand keeps root as the view handed to bind; inflating with attachToRoot true
    // would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that holds the expected children, for example a root from setContentView or
   * from a fragment's own inflation.
   */
  @NonNull
  public static FrCoHealingTentCapacityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still set to the lookup that failed.
    missingId: {
      // id is assigned before each lookup, not after, so that on a break it names the view that
      // was not found.
      id = R.id.co_healing_tent_capacity_consumption_container;
      // findChildViewById searches beneath rootView, and its generic result is assigned to the
      // declared type, so a view of another class under this id throws ClassCastException here
      // instead of returning null.
      ConstraintLayout coHealingTentCapacityConsumptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (coHealingTentCapacityConsumptionContainer == null) {
        break missingId;
      }

      id = R.id.co_healing_tent_capacity_content_group;
      Group coHealingTentCapacityContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (coHealingTentCapacityContentGroup == null) {
        break missingId;
      }

      id = R.id.co_healing_tent_capacity_description;
      ConstraintContentBoxView coHealingTentCapacityDescription = ViewBindings.findChildViewById(rootView, id);
      if (coHealingTentCapacityDescription == null) {
        break missingId;
      }

      id = R.id.co_healing_tent_capacity_healing_tents_container;
      ConstraintLayout coHealingTentCapacityHealingTentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coHealingTentCapacityHealingTentsContainer == null) {
        break missingId;
      }

      id = R.id.co_healing_tent_capacity_occupation_container;
      ConstraintLayout coHealingTentCapacityOccupationContainer = ViewBindings.findChildViewById(rootView, id);
      if (coHealingTentCapacityOccupationContainer == null) {
        break missingId;
      }

      id = R.id.healing_tents_all_healing_tents_label;
      TextView healingTentsAllHealingTentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsAllHealingTentsLabel == null) {
        break missingId;
      }

      id = R.id.healing_tents_all_healing_tents_value;
      TextView healingTentsAllHealingTentsValue = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsAllHealingTentsValue == null) {
        break missingId;
      }

      id = R.id.healing_tents_bottom_barrier;
      Barrier healingTentsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.healing_tents_consumption_label;
      TextView healingTentsConsumptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsConsumptionLabel == null) {
        break missingId;
      }

      id = R.id.healing_tents_consumption_value;
      TextView healingTentsConsumptionValue = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsConsumptionValue == null) {
        break missingId;
      }

      id = R.id.healing_tents_healing_tent_label;
      TextView healingTentsHealingTentLabel = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsHealingTentLabel == null) {
        break missingId;
      }

      id = R.id.healing_tents_healing_tent_value;
      TextView healingTentsHealingTentValue = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsHealingTentValue == null) {
        break missingId;
      }

      id = R.id.healing_tents_occupation_label;
      TextView healingTentsOccupationLabel = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsOccupationLabel == null) {
        break missingId;
      }

      id = R.id.healing_tents_occupation_value;
      TextView healingTentsOccupationValue = ViewBindings.findChildViewById(rootView, id);
      if (healingTentsOccupationValue == null) {
        break missingId;
      }

      // Last of the fifteen lookups: if only this view is missing, the fourteen earlier lookups
      // pass, id ends as R.id.loading_progress_bar, and the message names that resource.
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException even when all children were found.
      return new FrCoHealingTentCapacityBinding((ScrollView) rootView,
          coHealingTentCapacityConsumptionContainer, coHealingTentCapacityContentGroup,
          coHealingTentCapacityDescription, coHealingTentCapacityHealingTentsContainer,
          coHealingTentCapacityOccupationContainer, healingTentsAllHealingTentsLabel,
          healingTentsAllHealingTentsValue, healingTentsBottomBarrier,
          healingTentsConsumptionLabel, healingTentsConsumptionValue, healingTentsHealingTentLabel,
          healingTentsHealingTentValue, healingTentsOccupationLabel, healingTentsOccupationValue,
          loadingProgressBar);
    }
    // The local String may share the label's name because Java keeps labels and variables in
    // separate namespaces. getResourceName turns the numeric id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause, but a layout that lacks a required
    // child fails at bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
