/*
 * Tutorial step that shows a dialog and, on confirm, sends the activate dialog action for the
 * given quest. The dialog is hidden as soon as the request is queued. The step reports itself
 * finished to the tutorial manager only in the success callback, and endStep has nothing to clean
 * up.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.responses.quest.DialogActionResponse;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.util.DynamicVariable;

public class ActivateQuestStep extends TutorialsStep {

    private AbstractPlaygroundActivity activity;
    private Quest quest;
    BaseTutorialDialogFragment dialogFragment;

    public ActivateQuestStep(BaseTutorialDialogFragment fragment, Quest quest) {
        dialogFragment = fragment;
        this.quest = quest;
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        // Without a dialog or activity the step never starts, so it never finishes.
        if (dialogFragment == null || activity == null) return;

        this.activity = activity;
        activity.showDialogFragment(dialogFragment);
        dialogFragment.setOnConfirmClickedListener(new BaseTutorialDialogFragment.OnConfirmClickedListener() {
            @Override
            public void onConfirm() {
                TravianController.getQuestController().dialogAction(quest.getId(), "activate", new DynamicVariable(""), null)
                        .executeAsync(new SimpleRequestListener<DialogActionResponse>() {
                            @Override
                            public void onResponse(DialogActionResponse dialogActionResponse) {
                                TutorialManager.getInstance().onStepCompleted(ActivateQuestStep.this);
                            }
                        });
                // Runs right after the request is queued, not after its response, so the dialog
                // closes while the request is still pending.
                ActivateQuestStep.this.activity.removeDialogFragment(dialogFragment);
            }
        });
    }

    @Override
    public void endStep() {

    }

    @Override
    public void setPreviousResources() {

    }
}
