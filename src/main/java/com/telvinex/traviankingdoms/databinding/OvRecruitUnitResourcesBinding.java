/*
 * Wraps the ov_recruit_unit_resources layout with typed references to its ConstraintLayout root
 * and every required child, from RequestButtons and plain Buttons to a TravianSlider, a
 * TravianInfoTable and several plain View backgrounds and dividers. inflate creates the tree and
 * passes it to bind. bind looks up each child by ID in a fixed order, stops at the first absent
 * one and throws an exception naming it. The private constructor is reached only after every
 * lookup succeeds, so callers may use any public field without a null check.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

/**
 * Binds ov_recruit_unit_resources: sixteen required views under a ConstraintLayout root,
 * including a Group and a Space that draw nothing themselves.
 */
public final class OvRecruitUnitResourcesBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RequestButton executeButton;

  /**
   * Plain View type, so only View methods are reachable through this field, whatever class the
   * layout uses for it; the same applies to headerBackground, horizontalDivider and
   * resourceDivider.
   */
  @NonNull
  public final View extraSection;

  @NonNull
  public final RequestButton finishResearchNowButton;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final Space headerSpace;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final Button mapButton;

  @NonNull
  public final TextView notificationTextView;

  @NonNull
  public final Button residenceButton;

  @NonNull
  public final View resourceDivider;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing this field can show or hide several views at once.
   */
  @NonNull
  public final Group resourceGroup;

  @NonNull
  public final TravianInfoTable resourceTable;

  @NonNull
  public final TravianSlider slider;

  @NonNull
  public final Button swapResourcesButton;

  @NonNull
  public final TextView title;

  /**
   * Private, and bind is the only caller, so no binding exists with a missing view.
   */
  private OvRecruitUnitResourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RequestButton executeButton, @NonNull View extraSection,
      @NonNull RequestButton finishResearchNowButton,
      @NonNull View headerBackground, @NonNull Space headerSpace, @NonNull View horizontalDivider,
      @NonNull Button infoButton, @NonNull Button mapButton, @NonNull TextView notificationTextView,
      @NonNull Button residenceButton, @NonNull View resourceDivider, @NonNull Group resourceGroup,
      @NonNull TravianInfoTable resourceTable, @NonNull TravianSlider slider,
      @NonNull Button swapResourcesButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.executeButton = executeButton;
    this.extraSection = extraSection;
    this.finishResearchNowButton = finishResearchNowButton;
    this.headerBackground = headerBackground;
    this.headerSpace = headerSpace;
    this.horizontalDivider = horizontalDivider;
    this.infoButton = infoButton;
    this.mapButton = mapButton;
    this.notificationTextView = notificationTextView;
    this.residenceButton = residenceButton;
    this.resourceDivider = resourceDivider;
    this.resourceGroup = resourceGroup;
    this.resourceTable = resourceTable;
    this.slider = slider;
    this.swapResourcesButton = swapResourcesButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvRecruitUnitResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets layout params from it, but attachment is left to the
    // next step so that inflate returns the root itself, which bind expects. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ov_recruit_unit_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvRecruitUnitResourcesBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; the code after the block relies on it to name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.execute_button;
      // findChildViewById searches the subtree under rootView, not rootView itself. Its result is
      // cast to the declared local type, so a view with the right ID but a different class throws
      // ClassCastException.
      RequestButton executeButton = ViewBindings.findChildViewById(rootView, id);
      if (executeButton == null) {
        break missingId;
      }

      id = R.id.extra_section;
      View extraSection = ViewBindings.findChildViewById(rootView, id);
      if (extraSection == null) {
        break missingId;
      }

      id = R.id.finish_research_now_button;
      RequestButton finishResearchNowButton = ViewBindings.findChildViewById(rootView, id);
      if (finishResearchNowButton == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_space;
      Space headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.map_button;
      Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.notification_text_view;
      TextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.residence_button;
      Button residenceButton = ViewBindings.findChildViewById(rootView, id);
      if (residenceButton == null) {
        break missingId;
      }

      id = R.id.resource_divider;
      View resourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (resourceDivider == null) {
        break missingId;
      }

      id = R.id.resource_group;
      Group resourceGroup = ViewBindings.findChildViewById(rootView, id);
      if (resourceGroup == null) {
        break missingId;
      }

      id = R.id.resource_table;
      TravianInfoTable resourceTable = ViewBindings.findChildViewById(rootView, id);
      if (resourceTable == null) {
        break missingId;
      }

      // R.id.slider and R.id.title are also used by the trade-route resource binding, where the
      // same IDs resolve to views in a different layout; each binding searches only under its own
      // root.
      id = R.id.slider;
      TravianSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.swap_resources_button;
      Button swapResourcesButton = ViewBindings.findChildViewById(rootView, id);
      if (swapResourcesButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All sixteen views were found. The root must be a ConstraintLayout for this cast.
      return new OvRecruitUnitResourcesBinding((ConstraintLayout) rootView, executeButton,
          extraSection, finishResearchNowButton, headerBackground, headerSpace, horizontalDivider,
          infoButton, mapButton, notificationTextView, residenceButton, resourceDivider,
          resourceGroup, resourceTable, slider, swapResourcesButton, title);
    }
    // Example: with swap_resources_button absent, the fourteen earlier lookups succeed and the
    // break leaves id = R.id.swap_resources_button. title is never searched, and the message ends
    // in :id/swap_resources_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return type; a caller that wants to tolerate a changed layout
    // has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
