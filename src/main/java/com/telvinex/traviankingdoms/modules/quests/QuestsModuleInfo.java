/*
 * Loads the quest models when the module registers and, once a non-empty list arrives, checks two
 * quests by id. From those it decides whether to send the player back to the lobby, start the
 * open-quest-book tutorial quest, or stop a running tutorial. The loader listener keeps only Quest
 * objects and posts their handling to the application's runnable queue, so handleQuests runs after
 * the loader callback has returned. handleQuests also keeps the tutorial manager's quest7Running
 * flag in step with the status of quest 399. reregister must detach the listener, refresh the
 * quest model and register again, in that order.
 */
package com.telvinex.traviankingdoms.modules.quests;

import android.view.View;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.modules.base.BaseModuleInfo;
import com.telvinex.traviankingdoms.modules.quests.tutorial.OpenQuestBookQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.annotation.ServerApi;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

@ServerApi
public class QuestsModuleInfo extends BaseModuleInfo
{

    public QuestsModuleInfo()
    {
        // do nothing
    }

    ////////////////////////////////
    /// Override
    ////////////////////////////////

    @Override
    public boolean registerListeners(AbstractTravianActivity context)
    {
        TRLog.i(getClass(), "<===load QuestModuleInfo");
        // The same questsListener instance is passed here and to unregisterAllModels, so
        // unregistering can detach exactly this registration; the loaded quests reach handleQuests
        // asynchronously.
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.QUESTS}, questsListener);
        return true;
    }

    @Override
    public void reregister(AbstractTravianActivity context) {
        unregisterListeners();
        // The refresh is requested while no listener is attached, and registerListeners then loads
        // the quests again with the listener in place.
        TravianLoaderManager.getInstance().refreshModel(TravianLoaderManager.ModelType.QUESTS);
        registerListeners(context);
    }

    @Override
    public void unregisterListeners() {
        TRLog.i(getClass(), "===> unload QuestModuleInfo");
        TravianLoaderManager.getInstance().unregisterAllModels(questsListener);
    }

    ////////////////////////////////
    /// Quests loading listener
    ////////////////////////////////

    private final TravianLoaderManager.TravianLoaderListener questsListener = new TravianLoaderManager.SimpleTravianLoaderListener()
    {
        private void handleLoadedQuests(List quests) {
            handleQuests(quests);
        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType model, List result) {
            // Null or empty results are ignored, so an empty quest list never resets the
            // quest7Running flag or shows the lobby dialog.
            if (result != null && ! result.isEmpty()) {
                final List filtered = TravianLoaderManager.filterModels(result, Quest.class);
                // The filtered list is captured in a final local and handed to a posted runnable,
                // so the quest handling is deferred instead of running inside the loader callback.
                TravianApplication.postRunnable(() -> handleLoadedQuests(filtered));
            }
        }
    };

    /**
     * The method that handles all loaded Quests
     */
    @SuppressWarnings("unchecked")
    private synchronized void handleQuests(List<Quest> result) {
        // Both lookups return null when the id is absent, and every later branch checks for null
        // before reading a status.
        Quest questDorf0 = findQuestById(result, 1);
        Quest quest7 = findQuestById(result, 399);

        boolean quest7Running = false;
        // The flag is cleared first so that a list without quest 399 leaves it false; it is set
        // again only when quest7 exists and its status value is below FINISHED.
        TutorialManager.getInstance().setQuest7Running(false); // reset quest7Running value

        if(quest7 != null) {
            quest7Running = quest7.getStatus().getStatus() < Quest.QuestStatus.FINISHED.getStatus();
            TutorialManager.getInstance().setQuest7Running(quest7Running);
        }

        // checking if the player should be forced to lobby in case of he didn't finish tutorial, but loaded page
        if(questDorf0 != null && ((questDorf0.getStatus().getStatus() >= Quest.QuestStatus.ACTIVE.getStatus() && questDorf0.getStatus().getStatus() <= Quest.QuestStatus.FINISHED.getStatus()))) {
            // if quest7 is active, the tutorial is handled below instead
            if (quest7 == null || quest7.getStatus() == Quest.QuestStatus.INACTIVE) {
                // Reached when quest 1 has a status from ACTIVE up to and including FINISHED while
                // quest7 is absent or INACTIVE; the dialog's only button posts BACK_TO_LOBBY.
                TravianStandardDialog msg = TravianStandardDialog.newInstance(false);
                msg.setTitle(Loca.getString(2131957603));
                msg.setMessage(Loca.getString(2131957516));
                msg.setSecondButton(Loca.getString(2131952643), (confirmButton) -> postBackToLobby(confirmButton));
                // Returning here skips all tutorial start and stop handling below, so in this case
                // the player only gets the lobby prompt.
                msg.showIn(getActivity());
                return;
            }
        }


        // Safety check: when the open quest book step is already running, there is nothing to manage here
        TutorialQuest tutorialQuest  = TutorialManager.getInstance().getQuest();
        // A tutorial already running an OpenQuestBookQuest is left alone, so the same quest is
        // never started a second time from here.
        if (tutorialQuest != null && tutorialQuest instanceof OpenQuestBookQuest) {
            return;
        }

        // Set only when quest7 is FINISHED; together with a running tutorial it selects the stop
        // branch below.
        boolean resetQuest7 = false;

        // if quest7 exists
        if(quest7 != null) {
            // if quest7 can be activated and is not finished yet
            if (quest7.getStatus().getStatus() >= Quest.QuestStatus.ACTIVATABLE.getStatus() && quest7.getStatus().getStatus() < Quest.QuestStatus.FINISHED.getStatus()) {
                // trigger quest7 again
                tutorialQuest = new OpenQuestBookQuest(quest7);
            } else if (quest7.getStatus() == Quest.QuestStatus.FINISHED) {
                // reset our quest7 tracker
                resetQuest7 = true;
            }
        }


        // The branches are exclusive. With quest7 FINISHED and a tutorial running, the tutorial is
        // stopped and the flag cleared. With quest7 ACTIVATABLE or higher but below FINISHED, a
        // new OpenQuestBookQuest is started. A FINISHED quest7 with no tutorial running does
        // nothing. The cast requires the module's activity to be an AbstractPlaygroundActivity.
        if(TutorialManager.getInstance().isActive() && resetQuest7) {
            // quest7 is completed, so we can stop the tutorial
            TutorialManager.getInstance().resetInstance();
            TutorialManager.getInstance().setQuest7Running(false); // reset quest7Running value
        } else if(tutorialQuest != null && tutorialQuest instanceof OpenQuestBookQuest) {
            // quest7 is not completed but active, so we are triggering it
            TutorialManager.getInstance().startWithQuest((AbstractPlaygroundActivity) getActivity(), tutorialQuest);
        }
    }

    /**
     * Linear scan that returns the first quest with a matching id, or null; with duplicate ids the
     * earliest entry wins.
     */
    private Quest findQuestById(List<Quest> list, int id) {
        for (Quest q : list)
            if (q.getId() == id)
                return q;

        return null; // not found
    }


    private void postBackToLobby(View confirmButton) {
        // Posts BACK_TO_LOBBY on the event bus with this module as the source; the clicked view
        // itself is not read.
        EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, this));
    }

}
