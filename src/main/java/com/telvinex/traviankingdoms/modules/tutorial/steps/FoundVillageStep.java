/*
 * Shows the found-village card, where the player picks the direction of the village on the map.
 * The card's confirm button moves the tutorial on: with skipTutorial it completes this step, so
 * the remaining steps finish the tutorial; otherwise it starts the robber hunt quest. endStep
 * closes the card.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.card.CardManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.modules.tutorial.cards.types.FoundVillageCardType;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

public class FoundVillageStep extends TutorialsStep {

    private final boolean skipTutorial;
    private AbstractPlaygroundActivity activity;
    private FoundVillageCardType cardType;

    public FoundVillageStep(boolean skipTutorial) {
        this.skipTutorial = skipTutorial;
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;
        cardType = new FoundVillageCardType(skipTutorial);
        cardType.show(activity);
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {
        if (cardType != null && activity != null) {
            CardManager.INSTANCE.closeCardOfType(cardType, activity);
        }
    }
}
