/*
 * Warns before a treasury building is deactivated, choosing its text by the player's role and by
 * how many treasuries they have. Kings and dukes each get one closing message, with an extra
 * message in front of it when the count is above one. A player who is neither gets no text
 * appended. The button passes the building to deactivateBuilding, which subclasses supply.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.PopUpWarningDeactivateTreasuryBinding;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.util.localization.Loca;

public abstract class DeactivateTreasuryPopup extends AbstractPopup {

    private final Building building;
    private final Player player;
    private final int treasuryCount;

    public DeactivateTreasuryPopup(final int treasuryBuildingCount, final Player player, Building building, View attachedView) {
        super(attachedView);
        this.building = building;
        this.player = player;
        treasuryCount = treasuryBuildingCount;
        inflateViews();
    }

    @Override
    protected void populateContent() {
        PopUpWarningDeactivateTreasuryBinding binding =
                PopUpWarningDeactivateTreasuryBinding.bind(contentView);
        TextView warningTextview = binding.warningTextview;
        View cancelTransformButton = binding.cancelTransformButton;
        setHeaderText(Loca.getString(2131891606));
        boolean isKing = player.isKing();
        boolean isDuke = PlayerKt.isDuke(player);


        // King is checked first, so a player who is both gets only the king text. For a king with
        // 2 treasuries, two strings are appended, the count-specific one first. With 1 treasury,
        // only the second string is appended.
        if (isKing) {
            if (treasuryCount > 1){
                warningTextview.append(Loca.getString(2131891605));
            }
            warningTextview.append(Loca.getString(2131891604));
        } else if (isDuke) {
            if (treasuryCount > 1){
                warningTextview.append(Loca.getString(2131891603));
            }
            warningTextview.append(Loca.getString(2131891602));
        }

        // The click only hands the building on. Dismissing the popup is left to the subclass.
        cancelTransformButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deactivateBuilding(building);
            }
        });
    }

    /**
     * Subclasses decide how the building is deactivated.
     */
    protected abstract void deactivateBuilding(Building building);

    @Override
    protected int getLayoutId() {
        return R.layout.pop_up_warning_deactivate_treasury;
    }
}
