/*
 * Replaces the current fragment with a new TutorialRegistrationFragment when the step starts. It
 * holds no state and has nothing to clean up at the end.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialRegistrationFragment;

public class RegistrationStep extends TutorialsStep {

    @Override
    public void setPreviousResources() {

    }

    @Override
    public void endStep() {

    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        // A new fragment instance is created each time the step starts.
        activity.showFragment(new TutorialRegistrationFragment(), true);
    }
}
