/*
 * Guides the player from the current view to the village view. startStep clears the info bar,
 * locks options bar scrolling, brings the village button into view with a glow, makes the
 * resources button unclickable and registers on the event bus. The tutorial advances when a view
 * transition ends with the activity in the VILLAGE state. endStep makes the village button
 * unclickable and unregisters.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.util.EventBusManager;

public class GoToVillageStep extends TutorialsStep {

    private AbstractPlaygroundActivity activity;
    private OptionsBar optionsBar;

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;

        this.activity.getInfoBar().closePopups();
        this.activity.getInfoBar().showResourceDisplay();
        this.activity.getInfoBar().hideResources();

        optionsBar = this.activity.getOptionsBar();
        if (optionsBar != null) {
            optionsBar.setScrollLocked(true);

            if (optionsBar.getView() != null) {
                final View view = optionsBar.getView().findViewById(R.id.btnVillage);
                optionsBar.showItem(view.getId());
                // The treasure quest leaves it disabled on the map (its notifyCardClosed2).
                view.setEnabled(true);
                TutorialAnimationManager.getInstance().showGlowOn(view);
                // Making the resources button unclickable leaves the village button as the way
                // forward.
                optionsBar.getView().findViewById(R.id.btnRes).setClickable(false);
            }
        }

        EventBusManager.eventBus.register(this);
    }

    /**
     * Receives every AbstractEvent on the main thread and acts only on TRANSITION_END that leaves
     * the activity in the village view.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event instanceof ViewTransitionEvent) {
            if (event.getType() == ViewTransitionEvent.types.TRANSITION_END) {
                if (activity.getCurrentViewState() == AbstractPlaygroundActivity.ViewStates.VILLAGE) {
                    TutorialManager.getInstance().refreshStep();
                }
            }
        }
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {
        if (optionsBar != null && optionsBar.getView() != null) {
            optionsBar.getView().findViewById(R.id.btnVillage).setClickable(false);
        }

        EventBusManager.eventBus.unregister(this);
    }

}
