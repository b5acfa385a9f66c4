/*
 * Binds the row layout for one invited player, giving typed access to its cancel button, name,
 * avatar and guideline. inflate creates the layout and calls bind, which requires all four
 * children and a ConstraintLayout root before it constructs the holder.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellKingdomInvitedPlayerBinding {
  private final ConstraintLayout rootView;

  public final Button cancelInvitationButton;

  public final Guideline invitationListGuideline;

  public final TextView invitationPlayerName;

  public final ImageView invitedPlayersListAvatar;

  /**
   * Only bind calls this, with four non-null views, so every field stays non-null.
   */
  private CellKingdomInvitedPlayerBinding(ConstraintLayout rootView,
      Button cancelInvitationButton, Guideline invitationListGuideline,
      TextView invitationPlayerName, ImageView invitedPlayersListAvatar) {
    this.rootView = rootView;
    this.cancelInvitationButton = cancelInvitationButton;
    this.invitationListGuideline = invitationListGuideline;
    this.invitationPlayerName = invitationPlayerName;
    this.invitedPlayersListAvatar = invitedPlayersListAvatar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true; a
   * null parent in that case throws NullPointerException.
   */
  public static CellKingdomInvitedPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_kingdom_invited_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order given and reports the first one not found; for example, with both
   * the name and the avatar absent, the error names invitation_player_name.
   */
  public static CellKingdomInvitedPlayerBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.cancel_invitation_button;
      Button cancelInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelInvitationButton == null) {
        break missingId;
      }

      id = R.id.invitation_list_guideline;
      // Guideline is a View subclass, so a layout without it fails here like any missing widget.
      Guideline invitationListGuideline = ViewBindings.findChildViewById(rootView, id);
      if (invitationListGuideline == null) {
        break missingId;
      }

      id = R.id.invitation_player_name;
      TextView invitationPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (invitationPlayerName == null) {
        break missingId;
      }

      id = R.id.invited_players_list_avatar;
      ImageView invitedPlayersListAvatar = ViewBindings.findChildViewById(rootView, id);
      if (invitedPlayersListAvatar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new CellKingdomInvitedPlayerBinding((ConstraintLayout) rootView, cancelInvitationButton,
          invitationListGuideline, invitationPlayerName, invitedPlayersListAvatar);
    }
    // Only reached via break, so id holds the missing view's id; getResourceName expands it for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
