/*
 * Holds typed references to the invite-player-to-kingdom screen, whose ConstraintLayout root has
 * two parts. One part is the invitable-player list, with its description box, error text, header
 * and RecyclerView, plus a size-limit box. The other part is a link popup made of a shade, a
 * layout, a header, a close button, a fragment container, a progress bar and a Group. inflate
 * loads the fr_co_invite_player_to_kingdom layout and calls bind. bind checks the sixteen children
 * in declaration order and wraps the included header in its own binding. Any missing child makes
 * bind throw with that child's resource name.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;

public final class FrCoInvitePlayerToKingdomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintContentBoxView descriptionContainer;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout invitablePlayersListContainer;

  /**
   * A nested binding for an included header layout; its inner views are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final CellInvitablePlayersListHeaderBinding invitablePlayersListHeader;

  @NonNull
  public final RecyclerView invitablePlayersRecyclerView;

  @NonNull
  public final ConstraintContentBoxView kingdomSizeLimitReachedContainer;

  @NonNull
  public final ImageView linkPopupCloseButton;

  /**
   * A FrameLayout, the usual host a caller can place a fragment into; the binding only stores the
   * reference.
   */
  @NonNull
  public final FrameLayout linkPopupFragmentContainer;

  /**
   * A ConstraintLayout Group applies visibility to every view it references, so one call can show
   * or hide several popup views together.
   */
  @NonNull
  public final Group linkPopupGroup;

  @NonNull
  public final TextView linkPopupHeader;

  @NonNull
  public final ConstraintLayout linkPopupHeaderLayout;

  @NonNull
  public final ConstraintLayout linkPopupLayout;

  @NonNull
  public final ProgressBar linkPopupProgressBar;

  /**
   * Typed as plain View, so bind accepts any view class under link_popup_shade.
   */
  @NonNull
  public final View linkPopupShade;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Private, so bind is the only caller, and every argument has been checked as non-null before
   * this runs.
   */
  private FrCoInvitePlayerToKingdomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ConstraintContentBoxView descriptionContainer,
      @NonNull TextView errorMessage, @NonNull ConstraintLayout invitablePlayersListContainer,
      @NonNull CellInvitablePlayersListHeaderBinding invitablePlayersListHeader,
      @NonNull RecyclerView invitablePlayersRecyclerView,
      @NonNull ConstraintContentBoxView kingdomSizeLimitReachedContainer,
      @NonNull ImageView linkPopupCloseButton, @NonNull FrameLayout linkPopupFragmentContainer,
      @NonNull Group linkPopupGroup, @NonNull TextView linkPopupHeader,
      @NonNull ConstraintLayout linkPopupHeaderLayout, @NonNull ConstraintLayout linkPopupLayout,
      @NonNull ProgressBar linkPopupProgressBar, @NonNull View linkPopupShade,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.errorMessage = errorMessage;
    this.invitablePlayersListContainer = invitablePlayersListContainer;
    this.invitablePlayersListHeader = invitablePlayersListHeader;
    this.invitablePlayersRecyclerView = invitablePlayersRecyclerView;
    this.kingdomSizeLimitReachedContainer = kingdomSizeLimitReachedContainer;
    this.linkPopupCloseButton = linkPopupCloseButton;
    this.linkPopupFragmentContainer = linkPopupFragmentContainer;
    this.linkPopupGroup = linkPopupGroup;
    this.linkPopupHeader = linkPopupHeader;
    this.linkPopupHeaderLayout = linkPopupHeaderLayout;
    this.linkPopupLayout = linkPopupLayout;
    this.linkPopupProgressBar = linkPopupProgressBar;
    this.linkPopupShade = linkPopupShade;
    this.loadingProgressBar = loadingProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoInvitePlayerToKingdomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout's own root; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fr_co_invite_player_to_kingdom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoInvitePlayerToKingdomBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Sixteen lookups share id; after any break it holds the failing one, for example
    // R.id.link_popup_header if that view and all later ones are absent.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      ConstraintContentBoxView descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.invitable_players_list_container;
      ConstraintLayout invitablePlayersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (invitablePlayersListContainer == null) {
        break missingId;
      }

      id = R.id.invitable_players_list_header;
      // Found as a plain View; its type is checked only through the binding it is handed to next.
      View invitablePlayersListHeader = ViewBindings.findChildViewById(rootView, id);
      if (invitablePlayersListHeader == null) {
        break missingId;
      }
      // Wrapped before the later lookups run, so bind's outcome for the header comes before the
      // checks on the recycler and popup views.
      CellInvitablePlayersListHeaderBinding binding_invitablePlayersListHeader = CellInvitablePlayersListHeaderBinding.bind(invitablePlayersListHeader);

      id = R.id.invitable_players_recycler_view;
      RecyclerView invitablePlayersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (invitablePlayersRecyclerView == null) {
        break missingId;
      }

      id = R.id.kingdom_size_limit_reached_container;
      ConstraintContentBoxView kingdomSizeLimitReachedContainer = ViewBindings.findChildViewById(rootView, id);
      if (kingdomSizeLimitReachedContainer == null) {
        break missingId;
      }

      id = R.id.link_popup_close_button;
      ImageView linkPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupCloseButton == null) {
        break missingId;
      }

      id = R.id.link_popup_fragment_container;
      FrameLayout linkPopupFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupFragmentContainer == null) {
        break missingId;
      }

      id = R.id.link_popup_group;
      // Assigned to Group, so a non-Group view under this id throws ClassCastException instead of
      // being reported as missing.
      Group linkPopupGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupGroup == null) {
        break missingId;
      }

      id = R.id.link_popup_header;
      TextView linkPopupHeader = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupHeader == null) {
        break missingId;
      }

      id = R.id.link_popup_header_layout;
      ConstraintLayout linkPopupHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupHeaderLayout == null) {
        break missingId;
      }

      id = R.id.link_popup_layout;
      ConstraintLayout linkPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupLayout == null) {
        break missingId;
      }

      id = R.id.link_popup_progress_bar;
      ProgressBar linkPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupProgressBar == null) {
        break missingId;
      }

      id = R.id.link_popup_shade;
      View linkPopupShade = ViewBindings.findChildViewById(rootView, id);
      if (linkPopupShade == null) {
        break missingId;
      }

      // Final lookup; if only this view is absent, the fifteen earlier ones pass and the message
      // names loading_progress_bar.
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Stores the header binding, not the raw header view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FrCoInvitePlayerToKingdomBinding((ConstraintLayout) rootView, description,
          descriptionContainer, errorMessage, invitablePlayersListContainer,
          binding_invitablePlayersListHeader, invitablePlayersRecyclerView,
          kingdomSizeLimitReachedContainer, linkPopupCloseButton, linkPopupFragmentContainer,
          linkPopupGroup, linkPopupHeader, linkPopupHeaderLayout, linkPopupLayout,
          linkPopupProgressBar, linkPopupShade, loadingProgressBar);
    }
    // Runs only after a break; the local String can share the label's name because Java keeps
    // labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
