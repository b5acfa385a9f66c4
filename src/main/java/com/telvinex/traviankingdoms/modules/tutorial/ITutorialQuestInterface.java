/*
 * Lifecycle hooks for a tutorial quest: activity and options bar attachment, quest start and end,
 * and view state changes. TutorialManager implements them and forwards each call to its stored
 * quest.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;

public interface ITutorialQuestInterface {
    public void onActivityAttached(AbstractPlaygroundActivity activity);

    public void onOptionsBarAttached(OptionsBar optionsBar);

    public void onQuestStarted();

    public void onQuestEnded();

    /**
     * @return true if the view state change was handled
     */
    public boolean onViewStateChanged(AbstractPlaygroundActivity.ViewStates state);
}
