/*
 * Places every card's top edge at the bottom of the screen, sizes each card for the multi-card
 * layout, and then reports INIT for the first card. If any card's view does not exist yet, the
 * pass stops and reruns from the first card once that view is created. When the list is empty, no
 * callback is sent.
 */
package com.telvinex.traviankingdoms.card.passbook.handler;

import com.telvinex.traviankingdoms.card.BaseCardFragment;

public class CardInitHandler extends CardDefaultHandler {

//
//
//    PUBLIC
//
//

    public void initCards() {
        handleInitCards();
    }

//
//
//    HELPER
//
//

    protected void handleInitCards() {
        for (int index = 0; index < cards.size(); index++) {
            BaseCardFragment baseCardFragment = cards.get(index);
            if (baseCardFragment.getView() == null) {
                // retry once the view of this card exists
                baseCardFragment.addOnCardFragmentStateChangeListener(new BaseCardFragment.OnCardFragmentStateChangeListener() {
                    @Override
                    public void onViewCreated(BaseCardFragment baseCardFragment) {
                        handleInitCards();
                    }
                });
                // Cards after this one are left untouched; when the retry runs, cards before it
                // are placed and resized a second time.
                return;
            } else {
                // The top edge is set to the screen height, which puts the card just below the
                // visible area, for example Y 1920 on a 1920 px screen.
                baseCardFragment.getView().setY(screenSize.y);
                baseCardFragment.resizeViewMultiCard();
            }
        }

        if (cards.size() > 0) {
            if (cards.size() == 1) {
                // A lone card was already resized for multiple cards in the loop, so this
                // overrides that with the single-card size.
                cards.get(0).resizeViewSingleCard();
            }

            cardViewStateUpdate.onCardViewStateUpdate(CardViewStates.INIT, cards.get(0));

        }
    }

}
