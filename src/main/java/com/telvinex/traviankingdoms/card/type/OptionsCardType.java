/*
 * Registers one card with CardManager after the base cards: the player info fragment, headed by
 * the localized account tab text.
 */
package com.telvinex.traviankingdoms.card.type;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.base.BaseCardType;
import com.telvinex.traviankingdoms.ui.fragment.card.PlayerInfoCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class OptionsCardType extends BaseCardType {

	@Override
	public void initCards() {
		super.initCards();

		CardManager.addCardClass(PlayerInfoCardFragment.class).setHeaderText(Loca.getString(R.string.Tab_Account));
	}
}
