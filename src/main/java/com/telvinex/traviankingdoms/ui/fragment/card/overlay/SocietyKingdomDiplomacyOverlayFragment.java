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

        // Only a foreign offer shows the first button (accept), with accept and decline texts chosen
        // by the treaty type's postfix. Own offers and accepted treaties keep the first button hidden
        // and name the second (withdraw, cancel: the content fragment's listeners), and a cancelled
        // treaty hides both buttons. The second button's visibility changes only for a cancelled treaty.
        switch (KingdomTreaty.TreatyStatus.fromValue(kingdomTreaty.getStatus())) {
            case OWN_OFFERED:
                setSecondButtonText(Loca.getString(2131954423));
                setFirstButtonVisibility(View.GONE);
                break;

            case FOREIGN_OFFERED:
                setFirstButtonText(Loca.getStringWithPostfix("Kingdom_Diplomacy_ReceivedOffer_Button_Accept", kingdomTreaty.getType().getType()));
                setSecondButtonText(Loca.getStringWithPostfix("Kingdom_Diplomacy_ReceivedOffer_Button_Decline", kingdomTreaty.getType().getType()));
                setFirstButtonVisibility(View.VISIBLE);
                break;

            case ACCEPTED:
                setSecondButtonText(Loca.getString(2131954439));
                setFirstButtonVisibility(View.GONE);
                break;
            case CANCELLED:
                setFirstButtonVisibility(View.GONE);
                setSecondButtonVisibility(View.GONE);
                break;
        }
    }
}
