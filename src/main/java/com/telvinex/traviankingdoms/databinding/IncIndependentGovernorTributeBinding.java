/*
 * Binds a LinearLayout cell for an independent governor's tribute entry. It holds the cell icon,
 * left and right columns, an invite button, a divider, a player name and a village list layout.
 * bind looks up the children by id in a fixed order and casts the root partway through. It throws,
 * naming the first missing id. There is no inflate method, so callers must supply a root that is
 * already inflated.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * Unlike the other bindings, this one has no getRoot; callers reach the root through the public
 * rootView field.
 */
public final class IncIndependentGovernorTributeBinding {
    private final LinearLayout rootLayout;

    public final ImageView cellIcon;

    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    public final Button inviteKingdomButton;

    public final View dividerView;

    public final TextView playerName;

    /**
     * Holds the same object as the private rootLayout, because bind passes the one root to both
     * parameters.
     */
    public final LinearLayout rootView;

    public final LinearLayout villageListLayout;

    private IncIndependentGovernorTributeBinding(LinearLayout rootLayout, ImageView cellIcon,
            LinearLayout leftColumn, LinearLayout rightColumn, Button inviteKingdomButton,
            View dividerView, TextView playerName, LinearLayout rootView,
            LinearLayout villageListLayout) {
        // rootLayout and rootView receive the same view, so the two fields never differ.
        this.rootLayout = rootLayout;
        this.cellIcon = cellIcon;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.inviteKingdomButton = inviteKingdomButton;
        this.dividerView = dividerView;
        this.playerName = playerName;
        this.rootView = rootView;
        this.villageListLayout = villageListLayout;
    }

    public static IncIndependentGovernorTributeBinding bind(View rootView) {
        int id;
        // id records each lookup before it runs. A break leaves it naming the failed view; for
        // example, a missing divider leaves id as ov_divider.
        missingId: {
            id = R.id.infoTableCell_icon;
            ImageView cellIcon = ViewBindings.findChildViewById(rootView, id);
            if (cellIcon == null) {
                break missingId;
            }

            id = R.id.infoTable_leftColumn;
            LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
            if (leftColumn == null) {
                break missingId;
            }

            id = R.id.infoTable_rightColumn;
            LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
            if (rightColumn == null) {
                break missingId;
            }

            id = R.id.invite_kingdom_button;
            Button inviteKingdomButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteKingdomButton == null) {
                break missingId;
            }

            id = R.id.ov_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.player_name;
            TextView playerName = ViewBindings.findChildViewById(rootView, id);
            if (playerName == null) {
                break missingId;
            }

            // The cast sits between the lookups, so a root that is not a LinearLayout throws
            // ClassCastException only when the first six children exist, before villagelist_layout
            // is checked.
            LinearLayout rootView_ = (LinearLayout) rootView;

            // The last lookup; if it fails, id holds villagelist_layout even though the root cast
            // above already succeeded.
            id = R.id.villagelist_layout;
            LinearLayout villageListLayout = ViewBindings.findChildViewById(rootView, id);
            if (villageListLayout == null) {
                break missingId;
            }

            // The same root is cast again here and passed as rootLayout, while rootView_ fills the
            // public rootView field.
            return new IncIndependentGovernorTributeBinding((LinearLayout) rootView, cellIcon,
                    leftColumn, rightColumn, inviteKingdomButton, dividerView, playerName, rootView_,
                    villageListLayout);
        }
        // Only a break reaches this line, so the message always names the view whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
