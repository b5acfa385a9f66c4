/*
 * Holds typed references to the views of the incoming invitation body layout, so callers reach
 * them without repeated id lookups. inflate builds the layout under an optional parent and hands
 * its root to bind, which looks up each required child id in a fixed order and either constructs
 * the holder or throws an exception naming the first absent id. The private constructor only
 * stores what bind found, so every public field is non-null once an instance exists and never
 * changes afterwards. bind casts the root to ConstraintLayout, so it only accepts a root of that
 * type.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianProgressBar;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class CellInvitationIncomingItemBodyBinding {
  /**
   * Exposed only through getRoot; it is the same object bind received, already cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final View contentBackground;

  public final RequestButton acceptButton;

  public final RequestButton declineButton;

  public final ProgressBar progress;

  public final CountdownTextView kingdomConditionCancelMessage;

  public final ContentBoxView kingdomConditionLayout;

  public final TextView kingdomConditionMessage;

  public final TextView kingdomLandDistributionDescription;

  public final ContentBoxView kingdomLandDistributionLayout;

  public final TravianInfoTable kingdomLandDistributionTable;

  public final ProgressBar kingdomRelocationProgressBar;

  public final ContentBoxView kingdomRelocationWarningLayout;

  public final TextView kingdomRelocationWarningMessage;

  public final TextView invitationMessage;

  public final ContentBoxView societyConditionLayout;

  public final TextView societyConditionMessage;

  public final TextView societyConditionProgressText;

  public final TravianProgressBar societyConditionProgressbar;

  public final ContentBoxView societyPersonalLayout;

  public final TextView societyPersonalMessage;

  public final View topFrameEdge;

  /**
   * Reached only from bind, after all twenty-one child lookups succeeded, so no argument here is
   * null. The argument order must match the call in bind exactly: five parameters are
   * ContentBoxView and seven are TextView, so swapping two neighbours of the same type would still
   * compile but would bind the wrong view.
   */
  private CellInvitationIncomingItemBodyBinding(ConstraintLayout rootView,
      View contentBackground, RequestButton acceptButton,
      RequestButton declineButton, ProgressBar progress,
      CountdownTextView kingdomConditionCancelMessage,
      ContentBoxView kingdomConditionLayout, TextView kingdomConditionMessage,
      TextView kingdomLandDistributionDescription,
      ContentBoxView kingdomLandDistributionLayout,
      TravianInfoTable kingdomLandDistributionTable,
      ProgressBar kingdomRelocationProgressBar,
      ContentBoxView kingdomRelocationWarningLayout,
      TextView kingdomRelocationWarningMessage, TextView invitationMessage,
      ContentBoxView societyConditionLayout, TextView societyConditionMessage,
      TextView societyConditionProgressText,
      TravianProgressBar societyConditionProgressbar,
      ContentBoxView societyPersonalLayout, TextView societyPersonalMessage,
      View topFrameEdge) {
    this.rootView = rootView;
    this.contentBackground = contentBackground;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.progress = progress;
    this.kingdomConditionCancelMessage = kingdomConditionCancelMessage;
    this.kingdomConditionLayout = kingdomConditionLayout;
    this.kingdomConditionMessage = kingdomConditionMessage;
    this.kingdomLandDistributionDescription = kingdomLandDistributionDescription;
    this.kingdomLandDistributionLayout = kingdomLandDistributionLayout;
    this.kingdomLandDistributionTable = kingdomLandDistributionTable;
    this.kingdomRelocationProgressBar = kingdomRelocationProgressBar;
    this.kingdomRelocationWarningLayout = kingdomRelocationWarningLayout;
    this.kingdomRelocationWarningMessage = kingdomRelocationWarningMessage;
    this.invitationMessage = invitationMessage;
    this.societyConditionLayout = societyConditionLayout;
    this.societyConditionMessage = societyConditionMessage;
    this.societyConditionProgressText = societyConditionProgressText;
    this.societyConditionProgressbar = societyConditionProgressbar;
    this.societyPersonalLayout = societyPersonalLayout;
    this.societyPersonalMessage = societyPersonalMessage;
    this.topFrameEdge = topFrameEdge;
  }

  /**
   * Returns the view that was passed to bind, which is the one a caller adds to a list or
   * container.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the root by hand, so the value bound is always the
   * inflated root rather than the parent.
   */
  public static CellInvitationIncomingItemBodyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets LayoutInflater use it to build the root's layout
    // params, while returning the inflated root itself instead of parent.
    View root = inflater.inflate(R.layout.cell_invitation_incoming_item_body, parent, false);
    // When attachToParent is true a null parent fails on addView with NullPointerException; when
    // it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is absent the root is already attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up each required child below rootView, one id at a time, and stops at the first null
   * result; the holder is built only if every lookup succeeds.
   */
  public static CellInvitationIncomingItemBodyBinding bind(View rootView) {
    // Assigned before each lookup, so when a break leaves the block it still names the view that
    // was not found.
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.cell_invitation_content_background;
      // findChildViewById is generic, so its result is cast to the declared type at the
      // assignment; a view with this id but a different class throws ClassCastException instead of
      // reaching the null check.
      View contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported: if both the accept and decline
      // buttons are absent, the block stops here and the message names
      // cell_invitation_item_body_accept_button.
      id = R.id.cell_invitation_item_body_accept_button;
      RequestButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cell_invitation_item_body_decline_button;
      RequestButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.cell_invitation_item_body_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_condition_cancel_message;
      CountdownTextView kingdomConditionCancelMessage = ViewBindings.findChildViewById(rootView, id);
      if (kingdomConditionCancelMessage == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_condition_layout;
      ContentBoxView kingdomConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (kingdomConditionLayout == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_condition_message;
      TextView kingdomConditionMessage = ViewBindings.findChildViewById(rootView, id);
      if (kingdomConditionMessage == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_land_distribution_description;
      TextView kingdomLandDistributionDescription = ViewBindings.findChildViewById(rootView, id);
      if (kingdomLandDistributionDescription == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_land_distribution_layout;
      ContentBoxView kingdomLandDistributionLayout = ViewBindings.findChildViewById(rootView, id);
      if (kingdomLandDistributionLayout == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_land_distribution_table;
      TravianInfoTable kingdomLandDistributionTable = ViewBindings.findChildViewById(rootView, id);
      if (kingdomLandDistributionTable == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_relocation_progress_bar;
      ProgressBar kingdomRelocationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kingdomRelocationProgressBar == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_relocation_warning_layout;
      ContentBoxView kingdomRelocationWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (kingdomRelocationWarningLayout == null) {
        break missingId;
      }

      id = R.id.cell_invitation_kingdom_relocation_warning_message;
      TextView kingdomRelocationWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (kingdomRelocationWarningMessage == null) {
        break missingId;
      }

      id = R.id.cell_invitation_message;
      TextView invitationMessage = ViewBindings.findChildViewById(rootView, id);
      if (invitationMessage == null) {
        break missingId;
      }

      id = R.id.cell_invitation_society_condition_layout;
      ContentBoxView societyConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (societyConditionLayout == null) {
        break missingId;
      }

      id = R.id.cell_invitation_society_condition_message;
      TextView societyConditionMessage = ViewBindings.findChildViewById(rootView, id);
      if (societyConditionMessage == null) {
        break missingId;
      }

      id = R.id.cell_invitation_society_condition_progress_text;
      TextView societyConditionProgressText = ViewBindings.findChildViewById(rootView, id);
      if (societyConditionProgressText == null) {
        break missingId;
      }

      id = R.id.cell_invitation_society_condition_progressbar;
      TravianProgressBar societyConditionProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (societyConditionProgressbar == null) {
        break missingId;
      }

      id = R.id.cell_invitation_society_personal_layout;
      ContentBoxView societyPersonalLayout = ViewBindings.findChildViewById(rootView, id);
      if (societyPersonalLayout == null) {
        break missingId;
      }

      id = R.id.cell_invitation_society_personal_message;
      TextView societyPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (societyPersonalMessage == null) {
        break missingId;
      }

      id = R.id.cell_invitation_top_frame_edge;
      View topFrameEdge = ViewBindings.findChildViewById(rootView, id);
      if (topFrameEdge == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException even though every child was found.
      return new CellInvitationIncomingItemBodyBinding((ConstraintLayout) rootView,
          contentBackground, acceptButton, declineButton, progress, kingdomConditionCancelMessage,
          kingdomConditionLayout, kingdomConditionMessage, kingdomLandDistributionDescription,
          kingdomLandDistributionLayout, kingdomLandDistributionTable,
          kingdomRelocationProgressBar, kingdomRelocationWarningLayout,
          kingdomRelocationWarningMessage, invitationMessage, societyConditionLayout,
          societyConditionMessage, societyConditionProgressText, societyConditionProgressbar,
          societyPersonalLayout, societyPersonalMessage, topFrameEdge);
    }
    // Reached only by a break, so id is the first absent view; getResourceName turns it into the
    // full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the invitation message TextView is absent, the message ends with
    // id/cell_invitation_message and no holder is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
