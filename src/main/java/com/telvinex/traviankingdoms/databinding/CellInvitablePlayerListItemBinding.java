/*
 * Binds a row of the invitable player list, exposing the avatar, the invite button, the kingdom
 * and player name texts and a guideline from the row layout. inflate produces the row and passes
 * it to bind. bind resolves the five children in order and either returns the holder or throws,
 * naming the first absent id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellInvitablePlayerListItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView avatarImage;

    public final ImageButton inviteButton;

    public final TextView kingdomNameText;

    public final TextView playerNameText;

    /**
     * Found by the village_list_coordinates_guideline id. The list header binding looks up the
     * same id, each within its own root, so each binding gets the guideline from its own layout.
     */
    public final Guideline coordinatesGuideline;

    private CellInvitablePlayerListItemBinding(ConstraintLayout rootView,
            ImageView avatarImage, ImageButton inviteButton,
            TextView kingdomNameText, TextView playerNameText,
            Guideline coordinatesGuideline) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.inviteButton = inviteButton;
        this.kingdomNameText = kingdomNameText;
        this.playerNameText = playerNameText;
        this.coordinatesGuideline = coordinatesGuideline;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates detached, then adds the row to parent only on request, so a null parent works only
     * when attachToParent is false.
     */
    public static CellInvitablePlayerListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_invitable_player_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CellInvitablePlayerListItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is reassigned before each lookup, so when the block is left early it holds the id
        // that failed. With both member_list_player_name and the guideline absent, only
        // member_list_player_name is reported.
        missingId: {
            id = R.id.invitable_players_list_avatar;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.invitable_players_list_invite_button;
            ImageButton inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.invitable_players_list_kingdom_name;
            TextView kingdomNameText = ViewBindings.findChildViewById(rootView, id);
            if (kingdomNameText == null) {
                break missingId;
            }

            id = R.id.member_list_player_name;
            TextView playerNameText = ViewBindings.findChildViewById(rootView, id);
            if (playerNameText == null) {
                break missingId;
            }

            id = R.id.village_list_coordinates_guideline;
            Guideline coordinatesGuideline = ViewBindings.findChildViewById(rootView, id);
            if (coordinatesGuideline == null) {
                break missingId;
            }

            return new CellInvitablePlayerListItemBinding((ConstraintLayout) rootView, avatarImage,
                    inviteButton, kingdomNameText, playerNameText, coordinatesGuideline);
        }
        // Resolved to its resource name only for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
