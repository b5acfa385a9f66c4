/*
 * Wraps an optional Quest together with the current TutorialsStep and relays UI events to that
 * step; every relay does nothing while no step is set. Subclasses supply buildStack, which
 * getStack calls with the quest's progress. setCurrentStep also records this quest under
 * BUNDLE_QUEST in TutorialManager's bundle.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.widget.Button;

import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;

import java.io.Serializable;
import java.util.Stack;

public abstract class TutorialQuest implements ITutorialQuestInterface, Serializable {

    Quest mQuest = null;

    TutorialsStep mCurrentStep;

    public TutorialQuest(Quest quest) {
        mQuest = quest;
    }

    public TutorialQuest() {
    }

    public TutorialsStep getCurrentStep() {
        return mCurrentStep;
    }

    public int getProgress() {
        // Quest progress wins over step progress, and -1 means neither is present. For example, a
        // Quest at 3 with a step at 5 gives 3; no Quest and a step at 5 gives 5; neither gives -1.
        int progress = -1;
        if (mQuest != null) {
            progress = mQuest.getProgress();
        } else if (mCurrentStep != null) {
            progress = mCurrentStep.getProgress();
        }
        return progress;
    }

    public Quest getQuest() {
        return this.mQuest;
    }

    public Stack getStack() {
        // Without a Quest, the stack is built from progress 0 rather than from the step's
        // progress.
        if (mQuest != null) {
            return buildStack(mQuest.getProgress());
        } else {
            return buildStack(0);
        }
    }

    protected abstract Stack buildStack(int progress);

    public void notifyCardClosed2() {
        if (getCurrentStep() != null) {
            getCurrentStep().notifyCardClosed();
        }
    }

    public void notifyCardContentChanged2(BaseContentFragment card) {
        if (getCurrentStep() != null) {
            getCurrentStep().notifyCardContentChanged(card);
        }
    }

    public void notifyExecuteButtonClicked2(Button button, BaseContentFragment card) {
        if (getCurrentStep() != null) {
            getCurrentStep().notifyExecuteButtonClicked(button, card);
        }
    }

    public void notifyFragmentActivated2(BaseContentFragment fragment) {
        if (getCurrentStep() != null) {
            getCurrentStep().notifyFragmentActivated(fragment);
        }
    }

    public void notifyHudEnabled2(boolean enabled) {
        if (getCurrentStep() != null) {
            getCurrentStep().notifyHudEnabled(enabled);
        }
    }

    public void setCurrentStep(TutorialsStep currentStep) {
        this.mCurrentStep = currentStep;

        // The quest is re-stored on every step change, including a change to null, so the bundle
        // entry follows the latest step assignment.
        TutorialManager.getInstance().getBundle().putSerializable("BUNDLE_QUEST", this);
    }

    /**
     * Forwards a rendered view to the current step.
     */
    public void notifyViewRendered2(AbstractNativePlaygroundView view) {
        if (getCurrentStep() != null) {
            getCurrentStep().notifyViewRendered(view);
        }
    }
}
