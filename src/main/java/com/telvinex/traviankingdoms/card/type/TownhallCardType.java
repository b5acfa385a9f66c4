/*
 * Adds a town hall card to a building's upgrade cards. The inherited upgrade cards are added
 * first, then a town hall fragment that gets the building in its arguments.
 */
package com.telvinex.traviankingdoms.card.type;

import android.os.Bundle;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.fragment.card.TownHallCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class TownhallCardType extends UpgradeCardType {

	public TownhallCardType(Building b) {
		super(b);
	}

	@Override
	public void initBuildingCards() {
		super.initBuildingCards(); // Upgrade card

		Bundle fragmentBundle = new Bundle();
		// The building is passed serialized under the key "EXTRA_BUILDING", so whatever reads it
		// must use the same key.
		fragmentBundle.putSerializable("EXTRA_BUILDING", mBuilding);
		CardManager.addCardClass(TownHallCardFragment.class, fragmentBundle).setHeaderText(Loca.getString(R.string.Tab_celebrationsStart));

	}
}
