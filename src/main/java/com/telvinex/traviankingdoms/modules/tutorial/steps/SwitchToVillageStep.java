/*
 * Switches the playground to the village view and completes once the village is shown. Run as
 * the shared instance.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.util.EventBusManager;

public class SwitchToVillageStep extends TutorialsStep {

    /**
     * One shared instance serves every run, so each call to startStep overwrites the activity
     * field, and the event handler checks the activity from the latest start.
     */
    public static final SwitchToVillageStep instance = new SwitchToVillageStep();

    /**
     * Set in startStep and read by onEventMainThread. It stays null until startStep has run.
     */
    private AbstractPlaygroundActivity activity;

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;

        if (activity.getCurrentViewState() == AbstractPlaygroundActivity.ViewStates.VILLAGE) {
            // Already there: complete after this start has returned.
            TravianApplication.postRunnable(() -> TutorialManager.getInstance().onStepCompleted(this));
            return;
        }

        // Registering before posting SHOW_VILLAGE means the step is already subscribed when the
        // resulting transition events arrive.
        EventBusManager.eventBus.register(this);
        EventBusManager.eventBus.post(new PlaygroundEvent(PlaygroundEvent.types.SHOW_VILLAGE, this));
    }

    /**
     * While registered, this receives every AbstractEvent posted on the bus. Only a finished
     * transition that leaves the playground on the village completes the step, so a transition to
     * another view keeps it waiting.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event instanceof ViewTransitionEvent) {
            if (event.getType() == ViewTransitionEvent.types.TRANSITION_END) {
                if (activity.getCurrentViewState() == AbstractPlaygroundActivity.ViewStates.VILLAGE) {
                    TutorialManager.getInstance().onStepCompleted(this);
                }
            }
        }
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {
        // endStep can follow either path of startStep, but only the path that posted SHOW_VILLAGE
        // registered this step, hence the check.
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this);
        }
    }
}
