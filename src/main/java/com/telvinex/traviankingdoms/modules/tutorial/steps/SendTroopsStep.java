/*
 * Loads map data through the map fragment when the step starts. When the step ends, it shows the
 * troops queue and hides tutorial animations. startAnimation is overridden to do nothing, and
 * notifyViewChanged defers entirely to the base step.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

public class SendTroopsStep extends TutorialsStep {

    /**
     * Stored for endStep, which needs startStep to have run first.
     */
    private AbstractPlaygroundActivity activity;

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;

        // Binds no village, so the map keeps its position.
        activity.getMapViewFragment().bindVillage(null, null);
    }

    @Override
    public void startAnimation() {
        // Intentionally empty: this step shows no animation
    }

    @Override
    public boolean notifyViewChanged(AbstractPlaygroundActivity.ViewStates newState) {
        return super.notifyViewChanged(newState);
    }

    @Override
    public void endStep() {
        activity.getTroopsQueue().showView();
        TutorialAnimationManager.getInstance().hide();

    }
}
