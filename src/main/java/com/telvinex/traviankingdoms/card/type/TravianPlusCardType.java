/*
 * Registers two cards after the base cards, in this order: a gold purchase card and a premium
 * features card, each with a localized header and a fixed fragment tag.
 */
package com.telvinex.traviankingdoms.card.type;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.base.BaseCardType;
import com.telvinex.traviankingdoms.ui.fragment.card.PremiumBuyGoldCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.PremiumFeaturesCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class TravianPlusCardType extends BaseCardType {

	@Override
	public void initCards() {
		super.initCards();

		// Each fragment gets its own fixed tag, and the two tags are distinct.
		CardManager.addCardClass(PremiumBuyGoldCardFragment.class).setHeaderText(Loca.getString(R.string.Tab_PaymentShop)).setFragmentTag("TRAVIANPLUS_PURCHASE_GOLD"); // NON-NLS
		CardManager.addCardClass(PremiumFeaturesCardFragment.class).setHeaderText(Loca.getString(R.string.Tab_PremiumFeatures)).setFragmentTag("TRAVIANPLUS_SPEND_GOLD"); // NON-NLS

	}
}
