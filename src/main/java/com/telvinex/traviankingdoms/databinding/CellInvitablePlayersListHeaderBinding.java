/*
 * Binds an already-inflated header for the invitable players list, exposing its player icon and a
 * guideline. bind is the only factory, so the caller supplies the inflated root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class CellInvitablePlayersListHeaderBinding {
    private final ConstraintLayout rootView;

    public final Guideline coordinatesGuideline;

    public final ImageView playerIcon;

    /**
     * Takes playerIcon before coordinatesGuideline, the reverse of the field order, and bind
     * passes them in this constructor order.
     */
    private CellInvitablePlayersListHeaderBinding(ConstraintLayout rootView,
            ImageView playerIcon, Guideline coordinatesGuideline) {
        this.rootView = rootView;
        this.coordinatesGuideline = coordinatesGuideline;
        this.playerIcon = playerIcon;
    }

    public static CellInvitablePlayersListHeaderBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // player_icon is checked first, so if both views are absent the error names player_icon.
        // The root must also be a ConstraintLayout for the cast below.
        missingId: {
            id = R.id.player_icon;
            ImageView playerIcon = ViewBindings.findChildViewById(rootView, id);
            if (playerIcon == null) {
                break missingId;
            }

            id = R.id.village_list_coordinates_guideline;
            Guideline coordinatesGuideline = ViewBindings.findChildViewById(rootView, id);
            if (coordinatesGuideline == null) {
                break missingId;
            }

            return new CellInvitablePlayersListHeaderBinding((ConstraintLayout) rootView, playerIcon,
                    coordinatesGuideline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
