/*
 * Tutorial step that does nothing but hide the tutorial animations, once when it starts and again
 * when it ends.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

public class BuildBarracksStep extends TutorialsStep {
    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        TutorialAnimationManager.getInstance().hide();
    }

    @Override
    public void setPreviousResources() {

    }

    @Override
    public void endStep() {
        TravianApplication.replaceAndPostDelayed(new Runnable() {
            @Override
            public void run() {
                // Do nothing atm
            }
        }, 500);

        // Hiding happens at once, not after the 500 ms delay above.
        TutorialAnimationManager.getInstance().hide();
    }
}
