/*
 * Skips the guided part of the tutorial: the running stack is replaced by the short one, which
 * founds the village, switches to it and finishes the skipped tutorial on the server.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;

public class SkipTutorialStep extends TutorialsStep {

    /**
     * The account is the one the short path was chosen for; the short stack needs nothing more
     * from it.
     */
    public SkipTutorialStep(MellonController.V10.Account accountInfo) {
        super();
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        TutorialManager.getInstance().startRestartTutorial(activity);
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {
    }
}
