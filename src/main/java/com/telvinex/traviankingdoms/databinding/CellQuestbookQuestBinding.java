/*
 * Binds the cell_questbook_quest layout, rooted in a ConstraintLayout, to typed fields. inflate
 * creates the tree from the layout resource and hands the root to bind. bind resolves fourteen
 * child views by id in a fixed order, stopping at the first one that is absent and reporting its
 * resource name in a NullPointerException. The quest_body child is not exposed as a raw view but
 * as a nested IncQuestbookQuestBodyBinding, so its own views are reached through questBody, while
 * the ExpandableLayout and the other views are plain fields.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class CellQuestbookQuestBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandIndicator;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final Space headerBottomSpacer;

  @NonNull
  public final Space headerTopSpace;

  @NonNull
  public final ImageView newQuestMarker;

  @NonNull
  public final View progressFillProgress;

  @NonNull
  public final Guideline progressGuideline;

  /**
   * Nested binding for the quest_body view; reach that view's children through it rather than
   * through a raw View.
   */
  @NonNull
  public final IncQuestbookQuestBodyBinding questBody;

  @NonNull
  public final ExpandableLayout questBodyExpandableLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView questGiverView;

  @NonNull
  public final ConstraintLayout questProgress;

  @NonNull
  public final ImageView resourceCapacityMask;

  /**
   * Private, so a binding only comes from bind, which guarantees every argument was found; it
   * stores them without further checks.
   */
  private CellQuestbookQuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandIndicator, @NonNull View headerBackground,
      @NonNull Barrier headerBottomBarrier, @NonNull Space headerBottomSpacer,
      @NonNull Space headerTopSpace, @NonNull ImageView newQuestMarker,
      @NonNull View progressFillProgress, @NonNull Guideline progressGuideline,
      @NonNull IncQuestbookQuestBodyBinding questBody,
      @NonNull ExpandableLayout questBodyExpandableLayout, @NonNull TextView headerText,
      @NonNull ImageView questGiverView, @NonNull ConstraintLayout questProgress,
      @NonNull ImageView resourceCapacityMask) {
    this.rootView = rootView;
    this.expandIndicator = expandIndicator;
    this.headerBackground = headerBackground;
    this.headerBottomBarrier = headerBottomBarrier;
    this.headerBottomSpacer = headerBottomSpacer;
    this.headerTopSpace = headerTopSpace;
    this.newQuestMarker = newQuestMarker;
    this.progressFillProgress = progressFillProgress;
    this.progressGuideline = progressGuideline;
    this.questBody = questBody;
    this.questBodyExpandableLayout = questBodyExpandableLayout;
    this.headerText = headerText;
    this.questGiverView = questGiverView;
    this.questProgress = questProgress;
    this.resourceCapacityMask = resourceCapacityMask;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CellQuestbookQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by hand below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_questbook_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellQuestbookQuestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the same order as the fields, and each sets id first, so if several views are
    // missing the message names the earliest one in this sequence.
    missingId: {
      id = R.id.expand_indicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_bottom_barrier;
      Barrier headerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.header_bottom_spacer;
      Space headerBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomSpacer == null) {
        break missingId;
      }

      id = R.id.header_top_space;
      Space headerTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerTopSpace == null) {
        break missingId;
      }

      id = R.id.new_quest_marker;
      ImageView newQuestMarker = ViewBindings.findChildViewById(rootView, id);
      if (newQuestMarker == null) {
        break missingId;
      }

      id = R.id.progressDisplay_fill_progress;
      View progressFillProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressFillProgress == null) {
        break missingId;
      }

      id = R.id.progress_guideline;
      Guideline progressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressGuideline == null) {
        break missingId;
      }

      id = R.id.quest_body;
      // Fetched as a plain View and then bound separately, so any exception raised inside
      // IncQuestbookQuestBodyBinding.bind propagates directly and does not go through this
      // method's missingId path.
      View questBody = ViewBindings.findChildViewById(rootView, id);
      if (questBody == null) {
        break missingId;
      }
      // This binding happens before the remaining lookups, so a problem in the body surfaces
      // before any later missing view of this layout is reported.
      IncQuestbookQuestBodyBinding binding_questBody = IncQuestbookQuestBodyBinding.bind(questBody);

      id = R.id.quest_body_expandable_layout;
      ExpandableLayout questBodyExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (questBodyExpandableLayout == null) {
        break missingId;
      }

      id = R.id.questBook_overview_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.quest_giver_view;
      ImageView questGiverView = ViewBindings.findChildViewById(rootView, id);
      if (questGiverView == null) {
        break missingId;
      }

      id = R.id.quest_progress;
      // The generic lookup is typed by this assignment, so a view with this id that is not a
      // ConstraintLayout would fail here with a ClassCastException rather than returning null.
      ConstraintLayout questProgress = ViewBindings.findChildViewById(rootView, id);
      if (questProgress == null) {
        break missingId;
      }

      id = R.id.resourceDisplay_resource_capacity_mask;
      ImageView resourceCapacityMask = ViewBindings.findChildViewById(rootView, id);
      if (resourceCapacityMask == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only after all lookups have passed.
      return new CellQuestbookQuestBinding((ConstraintLayout) rootView, expandIndicator,
          headerBackground, headerBottomBarrier, headerBottomSpacer, headerTopSpace, newQuestMarker,
          progressFillProgress, progressGuideline, binding_questBody, questBodyExpandableLayout,
          headerText, questGiverView, questProgress, resourceCapacityMask);
    }
    // getResourceName yields the full package:type/entry name, e.g.
    // com.telvinex.traviankingdoms:id/header_image, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
