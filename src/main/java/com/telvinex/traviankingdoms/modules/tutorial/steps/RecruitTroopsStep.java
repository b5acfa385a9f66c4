/*
 * Replaces the village fragment's interaction handler with one whose callbacks do nothing and
 * whose tap handler returns false, so village taps, presses and long presses trigger nothing from
 * this handler. This replaces any earlier handler, such as ClickBuildingPlaceStep's. When the step
 * ends, it shows the troops queue and hides tutorial animations.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.view.MotionEvent;

import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.modules.tutorial.IInteractionHandler;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

public class RecruitTroopsStep extends TutorialsStep {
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

        activity.getVillageViewFragment().setInteractionHandler(new IInteractionHandler() {
            @Override
            public void onBuildingTouched(MotionEvent e, Building building) {

            }

            @Override
            public boolean consumeTouch(MotionEvent e) {
                return false;
            }

            @Override
            public void onBuildingDragged(Building building, float x, float y) {

            }

            @Override
            public void onBuildingSelected(Building building) {

            }
        });
    }

    @Override
    public void endStep() {
        // The queue is shown before the animation is hidden.
        activity.getTroopsQueue().showView();
        TutorialAnimationManager.getInstance().hide();

    }
}
