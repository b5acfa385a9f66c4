/*
 * The base for one tutorial step. It stores a progress number, an active flag and its owning
 * TutorialQuest, and gives do-nothing defaults for the UI notifications that TutorialQuest
 * forwards to its current step. Subclasses supply setPreviousResources, startStep and endStep.
 * setQuest and setProgress return this so they can be chained.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.widget.Button;

import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;

/**
 * A single step of a tutorial quest.
 */
abstract public class TutorialsStep {

    private int progress;

    private boolean isActive;

    private TutorialQuest quest;

    /**
     * With this constructor the quest stays null until setQuest is called, and getQuest returns
     * null before then.
     */
    public TutorialsStep() {

        progress = 0;

        isActive = false;

        quest = null;
    }

    public TutorialsStep(TutorialQuest tutorialQuest) {

        progress = 0;

        isActive = false;

        quest = tutorialQuest;
    }

    /**
     * Get the bool-value from isActive.
     *
     * @return isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * Set the internal bool-value from isActive by parameter.
     *
     * @param val : Bool-Value.
     */
    public void setActive(boolean val) {
        isActive = val;
    }

    /**
     * Get quest
     *
     * @return {@link TutorialQuest}
     * @see TutorialQuest
     */
    public TutorialQuest getQuest() {
        return quest;
    }

    /**
     * Sets the quest
     *
     * @param quest {@link TutorialQuest}
     * @see TutorialQuest
     */
    public TutorialsStep setQuest(TutorialQuest quest) {
        this.quest = quest;
        return this;
    }

    /**
     * Gets the progress
     *
     * @return Progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress.
     *
     * @param progress
     *
     */
    public TutorialsStep setProgress(int progress) {
        // No range check is applied. TutorialQuest.getProgress reports this value whenever its
        // quest has no Quest.
        this.progress = progress;
        return this;
    }

    /**
     * This is the only notification that returns a result. The base returns false for every
     * ViewStates value unless a subclass overrides it.
     */
    public boolean notifyViewChanged(AbstractPlaygroundActivity.ViewStates toScreen) {

        return false;
    }

    /**
     * Each notify method below does nothing by default. A subclass overrides only the events its
     * step reacts to, and the rest are ignored.
     */
    public void notifyHudEnabled(boolean enabled) {
    }

    public void notifyFragmentActivated(BaseContentFragment fragment) {
    }

    public void notifyCardContentChanged(BaseContentFragment card) {
    }

    public void notifyExecuteButtonChanged(Button executeButton, BaseContentFragment card) {
    }

    public void notifyExecuteButtonClicked(Button executeButton, BaseContentFragment card) {
    }

    public void notifyCardClosed() {
    }

    public void notifyViewRendered(AbstractNativePlaygroundView view) {
    }

    /**
     * startAnimation and stopAnimation are also empty by default, so calling them on a step that
     * does not override them has no effect.
     */
    public void startAnimation() {
    }

    public void stopAnimation() {
    }

    /**
     * Sets the previously saved resources.
     */
    abstract public void setPreviousResources();

    /**
     * Starts this step.
     */
    abstract public void startStep(AbstractPlaygroundActivity activity);

    /**
     * Ends this step.
     */
    abstract public void endStep();
}
