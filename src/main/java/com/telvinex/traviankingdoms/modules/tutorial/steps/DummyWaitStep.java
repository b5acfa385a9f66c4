/*
 * A placeholder step that only hides any tutorial animation, both when it starts and when it ends,
 * so nothing is highlighted while it is current.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

public class DummyWaitStep extends TutorialsStep {

    @Override
    public void setPreviousResources() {

    }

    @Override
    public void endStep() {
        TutorialAnimationManager.getInstance().hide();

    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        // Hiding at start clears any glow left by the previous step.
        TutorialAnimationManager.getInstance().hide();
    }
}
