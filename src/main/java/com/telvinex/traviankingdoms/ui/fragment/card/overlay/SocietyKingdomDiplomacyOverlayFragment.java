/*
 * Sets the two buttons of a kingdom diplomacy card from a treaty's status; a null treaty leaves
 * them unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;

import com.telvinex.traviankingdoms.model.gen.KingdomTreaty;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class SocietyKingdomDiplomacyOverlayFragment extends TwoButtonsOverlayFragment {
    public void updateTreatyButtons(KingdomTreaty kingdomTreaty) {
        if(kingdomTreaty == null) return;

        // Only a foreign offer shows the first button, with decline and accept texts chosen by the
        // treaty type's postfix. Own offers and accepted treaties set a first-button text but keep
        // that button hidden, and a cancelled treaty hides both buttons. The second button's
        // visibility changes only for a cancelled treaty.
        switch (KingdomTreaty.TreatyStatus.fromValue(kingdomTreaty.getStatus())) {
            case OWN_OFFERED:
                setFirstButtonText(Loca.getString(2131954423));
                setFirstButtonVisibility(View.GONE);
                break;

            case FOREIGN_OFFERED:
                setFirstButtonText(Loca.getStringWithPostfix("Kingdom_Diplomacy_ReceivedOffer_Button_Decline", kingdomTreaty.getType().getType()));
                setSecondButtonText(Loca.getStringWithPostfix("Kingdom_Diplomacy_ReceivedOffer_Button_Accept", kingdomTreaty.getType().getType()));
                setFirstButtonVisibility(View.VISIBLE);
                break;

            case ACCEPTED:
                setFirstButtonText(Loca.getString(2131954439));
                setFirstButtonVisibility(View.GONE);
                break;
            case CANCELLED:
                setFirstButtonVisibility(View.GONE);
                setSecondButtonVisibility(View.GONE);
                break;
        }
    }
}
