/*
 * Opens the embassy invitations card as the only card shown, first closing the card stack when
 * CardManager reports it visible. It registers no cards of its own.
 */
package com.telvinex.traviankingdoms.card.type;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.base.BaseCardType;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.fragment.card.EmbassyInvitationsCardFragment;

public class InvitationCardType extends BaseCardType {

	@Override
	public void initCards() {
		super.initCards();

	}

	/**
	 * The activity is cast to AbstractTravianActivity without a check, and each call builds a new
	 * InvitationCardType to do the showing.
	 */
	public static void createInvitationFragmentAndShow(FragmentActivity activity, Bundle bundle) {
		// A null bundle is rejected with a RuntimeException before anything is shown.
		if (bundle == null) {
			throw new RuntimeException("Invalid argument, a bundle is needed!");
		}
		if (CardManager.isCardStackVisible()) {
			new InvitationCardType().closeCardStackAndShowOnly((AbstractTravianActivity) activity, EmbassyInvitationsCardFragment.class, bundle, true);
		} else {
			new InvitationCardType().showOnly((AbstractTravianActivity) activity, EmbassyInvitationsCardFragment.class, bundle, true);
		}
	}
}
