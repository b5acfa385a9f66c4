/*
 * Tutorial step that shows one dialog fragment and removes it when the step ends, hiding tutorial
 * animations both times. startStep stores the activity for endStep and getActivity, and subclasses
 * reach the dialog through the protected field.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;

public class BasicDialogStep extends TutorialsStep {

    protected BaseTutorialDialogFragment dialog;
    private AbstractPlaygroundActivity activity;

    public BasicDialogStep(BaseTutorialDialogFragment fragment) {
        super();
        this.dialog = fragment;
    }

    public BasicDialogStep(TutorialQuest tutorialQuest, BaseTutorialDialogFragment fragment) {
        super(tutorialQuest);
        this.dialog = fragment;
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {

        // With no dialog or activity nothing is shown and the activity stays null, which turns
        // endStep into a no-op.
        if (dialog == null || activity == null) return;

        TutorialAnimationManager.getInstance().hide();
        this.activity = activity;
        activity.showDialogFragment(dialog);

    }

    @Override
    public void setPreviousResources() {

    }

    @Override
    public void endStep() {
        if (activity != null && !activity.isDestroyed()) {
            TutorialAnimationManager.getInstance().hide();
            // The dialog is removed only if the fragment manager still finds it by id, so one
            // already gone is left alone.
            if (activity.getSupportFragmentManager().findFragmentById(dialog.getId()) != null) {
                activity.removeDialogFragment(dialog);
            }

        }
    }

    public AbstractPlaygroundActivity getActivity() {
        return activity;
    }

}
