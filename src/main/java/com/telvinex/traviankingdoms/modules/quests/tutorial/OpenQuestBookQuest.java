/*
 * Final tutorial quest, which hands the full game UI back to the player. On start it reveals every
 * HUD element, hides the overlay and reinitialises the controllers. Its steps wait for a card and,
 * if the quest can still be activated, show an activation speech. Opening the quest-giver card
 * sends a "finish" dialog action, and success posts TUTORIAL_FINISHED. While the card has not been
 * opened, step changes and closed cards restart the active step's animation through
 * onOptionsBarAttached. onQuestEnded reconnects the socket and resumes the coop modules.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial;

import android.widget.Button;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.responses.quest.DialogActionResponse;
import com.telvinex.traviankingdoms.modules.base.ModuleService;
import com.telvinex.traviankingdoms.modules.coop.CoopModuleInfo;
import com.telvinex.traviankingdoms.modules.quests.steps.WaitForCardFragmentStep;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.modules.tutorial.cards.fragments.TutorialQuestGiverContentFragment;
import com.telvinex.traviankingdoms.modules.tutorial.steps.ActivateQuestStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.SpeechDialogFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialDialogFactory;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.Stack;

public class OpenQuestBookQuest extends TutorialQuest {
    /**
     * Becomes true when the quest-giver card is activated. After that, closing a card no longer
     * restarts the step animation.
     */
    private boolean mQuestCardOpened = false;

    public OpenQuestBookQuest(Quest quest) {
        super(quest);
    }

    @Override
    public void onActivityAttached(AbstractPlaygroundActivity activity) {
    }

    @Override
    public void onOptionsBarAttached(OptionsBar optionsBar) {
        // The optionsBar argument is not used. The method only restarts the active step's
        // animation, if there is one.
        if (TutorialManager.getInstance().getCurrentStep() != null) {
            TutorialManager.getInstance().getCurrentStep().startAnimation();
        }
    }

    @Override
    public void onQuestEnded() {

        // The socket is reconnected first, then tutorial visuals are hidden and normal UI input is
        // restored.
        SocketIO.getInstance().reconnect();

        TutorialAnimationManager.getInstance().hide();
        TutorialManager.getInstance().deactivate();

        AbstractPlaygroundActivity activity = TutorialManager.getInstance().getActivity();
        activity.getInfoBar().setButtonsClickable(true);
        // Only modules of the CoopModuleInfo class are resumed here.
        ModuleService.getInstance().resumeModules(activity, CoopModuleInfo.class);
    }

    @Override
    public void onQuestStarted() {


        AbstractPlaygroundActivity activity = TutorialManager.getInstance().getActivity();

        // Dialogs are hidden first, then every info bar section, option button and queue is shown,
        // and the bar is unlocked.
        TutorialManager.getInstance().hideDialogs();
        activity.getInfoBar().showResourceDisplay();
        activity.getInfoBar().showPlayerButton();
        activity.getInfoBar().showVillageButton();
        activity.getInfoBar().showGoldButton();
        activity.getInfoBar().setHighlighted(false);
        activity.getOptionsBar().showAllItems();
        activity.getTroopsQueue().showView();
        activity.getBuildQueue().showView();
        activity.setInfoBarClickable(true);
        activity.getOptionsBar().setScrollLocked(false);

        TutorialManager.getInstance().setOverlayVisible(false);

        // Runs after the HUD has been restored, and the current fragment is refreshed with the
        // controllers just initialised.
        TravianController.init(activity);
        activity.getCurrentFragment().refreshVillage();

    }

    @Override
    public boolean onViewStateChanged(AbstractPlaygroundActivity.ViewStates viewState) {

        AbstractPlaygroundActivity activity = TutorialManager.getInstance().getActivity();
        activity.getCurrentFragment().refreshVillage();

        if (viewState == AbstractPlaygroundActivity.ViewStates.VILLAGE) {
            activity.getVillageViewFragment().refreshVillage();
        }

        // Checks whether the current step is the last one added, for example index 1 in a two-step
        // stack. Only then are the overlay and animation hidden. The method returns false in every
        // case.
        if (getCurrentStep() != null && getStack() != null) {
            int index = getStack().size() - 1;
            if (index >= 0) {
                if (getCurrentStep().equals(getStack().get(index))) {
                    TRLog.d(this, getCurrentStep().getClass().getName());
                    TutorialManager.getInstance().setOverlayVisible(false);
                    TutorialAnimationManager.getInstance().hide();
                }
                return false;
            }
        }

        return false;
    }

    @Override
    public Stack buildStack(int startFrom) {
        Stack<TutorialsStep> stack = new Stack<TutorialsStep>();

        // Always the first step, whatever the quest status.
        WaitForCardFragmentStep waitForCardFragmentStep = new WaitForCardFragmentStep();
        stack.add(waitForCardFragmentStep.setQuest(this));

        // The activation speech step is added only for an ACTIVATABLE quest, so otherwise the
        // stack holds just the wait step.
        if (getQuest().getStatus() == Quest.QuestStatus.ACTIVATABLE) {
            SpeechDialogFragment activateQuestSpeech = TutorialDialogFactory.createSpeechDialog(R.drawable.ic_tut_speech_spaeher,
                    Loca.getString(R.string.speech_task_2));
            stack.add(new ActivateQuestStep(activateQuestSpeech, getQuest()).setQuest(this));
        }

        return stack;
    }

    @Override
    public void notifyCardContentChanged2(BaseContentFragment baseContentFragment) {

    }

    @Override
    public void notifyExecuteButtonClicked2(Button buttonClicked, BaseContentFragment baseContentFragment) {

    }

    @Override
    public void notifyFragmentActivated2(BaseContentFragment baseContentFragment) {
        // Only the quest-giver card triggers the finish. Other fragments are ignored.
        if (baseContentFragment instanceof TutorialQuestGiverContentFragment) {
            mQuestCardOpened = true;
            if (getCurrentStep() != null) {
                getCurrentStep().stopAnimation();
            }


            // Sends the "finish" dialog action for this quest's id, with both trailing arguments
            // null. Success posts TUTORIAL_FINISHED with false.
            TravianController.getQuestController().dialogAction(getQuest().getId(), "finish", null, null).executeAsync(new SimpleRequestListener<DialogActionResponse>() {
                @Override
                public void onResponse(DialogActionResponse response) {
                    EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.TUTORIAL_FINISHED, OpenQuestBookQuest.this, false));
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    // Only the first error message is logged, and an empty list is ignored.
                    if (errors.size() > 0) {
                        TRLog.e(getClass(), errors.get(0).getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void setCurrentStep(TutorialsStep currentStep) {
        // After the base class records the new step, its animation is restarted through
        // onOptionsBarAttached.
        super.setCurrentStep(currentStep);
        onOptionsBarAttached(TutorialManager.getInstance().getActivity().getOptionsBar());
    }

    @Override
    public void notifyCardClosed2() {
        // The animation is restarted only before the quest card has been opened, and only when an
        // options bar exists.
        if (!mQuestCardOpened && TutorialManager.getInstance().getActivity().getOptionsBar() != null) {
            onOptionsBarAttached(TutorialManager.getInstance().getActivity().getOptionsBar());
        }
    }
}
