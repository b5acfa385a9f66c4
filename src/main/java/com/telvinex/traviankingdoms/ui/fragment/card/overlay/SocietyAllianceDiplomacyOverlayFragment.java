/*
 * Sets up the two buttons of an alliance diplomacy overlay from a treaty's status. Accepted and
 * own-offered treaties keep one informational first button, cancelled treaties hide both buttons,
 * and a foreign offer shows decline and accept buttons. A null treaty or status leaves the buttons
 * unchanged, as does any status without a case here.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.AllianceTreaty;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class SocietyAllianceDiplomacyOverlayFragment extends TwoButtonsOverlayFragment {

    public void applyTreatyStatus(AllianceTreaty treaty) {
        if (treaty != null && treaty.getStatus() != null) {
            switch (treaty.getStatus()) {
                case STATUS_ACCEPTED:
                    setFirstButtonText(Loca.getString(R.string.Alliance_Diplomacy_ConfirmTextHasReceivedConfirmation));
                    setSecondButtonVisibility(View.GONE);
                    break;
                case STATUS_CANCELLED:
                    setSecondButtonVisibility(View.GONE);
                    setFirstButtonVisibility(View.GONE);
                    break;
                case STATUS_FOREIGN_OFFERED:
                    // The button labels come from the key with the treaty type's identifier
                    // appended, so each treaty type gets its own wording.
                    setFirstButtonText(Loca.getStringWithPostfix("Alliance_Diplomacy_ReceivedOffer_Button_Decline", treaty.getType().typeIdentifier));
                    setSecondButtonText(Loca.getStringWithPostfix("Alliance_Diplomacy_ReceivedOffer_Button_Accept", treaty.getType().typeIdentifier));
                    setSecondButtonVisibility(View.VISIBLE);
                    break;
                case STATUS_OWN_OFFERED:
                    setFirstButtonText(Loca.getString(R.string.Alliance_Diplomacy_Tooltip_Sent));
                    setSecondButtonVisibility(View.GONE);
                    break;
            }
        }
    }
}
