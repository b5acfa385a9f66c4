/*
 * Drives a tutorial as a stack of steps. startSteps resets any earlier run, locks parts of the
 * HUD, swaps in a tutorial controller factory, stores the stack and pops the first step. Each
 * onStepCompleted call from the running step ends it and pops the next, and an empty stack ends
 * everything through resetInstance. A TutorialQuest kept in a Bundle receives the forwarded
 * lifecycle calls and the card, HUD and view notifications, with the current step as fallback for
 * some of them. State lives in a lazily created singleton that listens on the event bus while a
 * tutorial runs.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.modules.quests.steps.FinishTutorialStep;
import com.telvinex.traviankingdoms.modules.tutorial.connection.TutorialControllerFactory;
import com.telvinex.traviankingdoms.modules.tutorial.steps.ActivateQuestStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.ActivationStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.AttackRobberyCampStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.BasicDialogStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.BuildBarracksStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.ClickBarracksStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.ClickBuildingPlaceStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.EditorDialogStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.EnemyAttackingStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.FoundVillageStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.GoToResourcesStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.GoToVillageStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.RecruitTroopsStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.RegistrationStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.SendTroopsStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.SkipTutorialStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.SwitchToMovingTroopsQueueStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.SwitchToVillageStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.TroopsMovementToRobberyCamp;
import com.telvinex.traviankingdoms.modules.tutorial.steps.UpgradeCroplandStep;
import com.telvinex.traviankingdoms.tracking.TrackingManager;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.SpeechDialogFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialDialogFactory;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.VictoryDialogFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TutorialManager implements ITutorialQuestInterface {

    // Constants
    private static final String BUNDLE_QUEST = "BUNDLE_QUEST";
    /**
     * Key under which saveNameFromDialog stores the name typed into the speech dialog.
     */
    private static final String BUNDLE_PLAYER_NAME = "BUNDLE_PLAYER_NAME";

    /**
     * The shared manager; getInstance creates it lazily, and clearInstance sets it back to null so
     * the next call builds a fresh one.
     */
    private static TutorialManager instance;

    private Player player;
    /**
     * Set true by startSteps and false by resetState or deactivate; setOverlayVisible and
     * canInteract both read it.
     */
    private boolean active = false;
    private boolean hudEnabled = true;
    /**
     * Whether the quest book tutorial quest (id 399) is still running; QuestsModuleInfo keeps it up
     * to date.
     */
    private boolean quest7Running = false;
    private boolean mapInteractionEnabled = true;
    /**
     * Callbacks posted by scheduleCallback that have not been cancelled.
     */
    private final List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Steps still to run. The top, meaning the last added, is popped next, so builders add steps
     * in reverse of their run order.
     */
    private Stack stepStack = new Stack();

    public TutorialsStep getCurrentStep() {
        return currentStep;
    }

    /**
     * The step running now; onStepCompleted only advances when it is handed this exact step, and
     * resetState sets it back to null.
     */
    private TutorialsStep currentStep;
    private AbstractPlaygroundActivity activity;

    public boolean isActive() {
        return active;
    }

    /**
     * Lets the player act freely when no tutorial runs, and during one only while the current step
     * is an ActivateQuestStep.
     */
    public boolean canInteract() {
        return !active || currentStep instanceof ActivateQuestStep;
    }

    /**
     * True while the current step is the cropland upgrade, the one step that upgrades a building.
     */
    public boolean isUpgradeUnlocked() {
        return currentStep instanceof UpgradeCroplandStep;
    }

    /**
     * Completes the current step on its behalf, so the next step is popped; with an empty stack
     * this ends the tutorial through resetInstance.
     */
    public void refreshStep() {
        onStepCompleted(getCurrentStep());
    }

    /**
     * Holds the running TutorialQuest under BUNDLE_QUEST and the entered name under
     * BUNDLE_PLAYER_NAME; clearInstance and resetState(true) replace it with an empty one.
     */
    private Bundle bundle = new Bundle();

    public TutorialManager() {
    }

    /**
     * Reads the asset tutorial/json/<name>.json, so "x" opens tutorial/json/x.json, into a buffer
     * sized by available() and decodes it as UTF-8. Logs and returns null when opening or reading
     * throws IOException.
     */
    public static String loadMockUpJson(String mockUpFile) {
        try {
            InputStream is = TravianApplication.getInstance().getResources().getAssets().open("tutorial/json/" + mockUpFile + ".json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");

        } catch (IOException ex) {
            TRLog.e(TutorialManager.class, "Couldn't load mockUpFile '" + mockUpFile + "'", ex);
            return null;
        }
    }

    /**
     * This and the forwarders below read the quest from the bundle on every call and have no
     * effect when no quest is stored.
     */
    public void onQuestHidden() {
        TutorialQuest quest = (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        if (quest != null) {
            quest.notifyCardClosed2();
        }
    }

    public void onQuestFragmentShown(BaseContentFragment fragment) {
        TutorialQuest quest = (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        if (quest != null) {
            quest.notifyCardContentChanged2(fragment);
        }
    }

    public void onQuestButtonClicked(Button btn, BaseContentFragment fragment) {
        TutorialQuest quest = (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        if (quest != null) {
            quest.notifyExecuteButtonClicked2(btn, fragment);
        }
    }

    public void onQuestFragmentHidden(BaseContentFragment fragment) {
        TutorialQuest quest = (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        if (quest != null) {
            quest.notifyFragmentActivated2(fragment);
        }
    }

    /**
     * A stored quest takes precedence: the current step hears about HUD changes only when the
     * bundle holds no quest. onViewRendered follows the same rule.
     */
    public void onHudEnabledChanged(boolean enabled) {
        TutorialQuest quest = (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        if (quest != null) {
            quest.notifyHudEnabled2(enabled);
        } else {
            if (currentStep != null) {
                currentStep.notifyHudEnabled(enabled);
            }
        }
    }

    public void onViewRendered(AbstractNativePlaygroundView view) {
        TutorialQuest quest = (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        if (quest != null) {
            quest.notifyViewRendered2(view);
        } else {
            if (currentStep != null) {
                currentStep.notifyViewRendered(view);
            }
        }
    }

    /**
     * Drops the static reference so getInstance builds a new manager next time; this object keeps
     * its activity, steps and flags.
     */
    public void clearInstance() {
        bundle = new Bundle();
        instance = null;
        TutorialAnimationManager.getInstance().reset();
    }

    /**
     * Runs createMainSteps without the speech step that createMainStack puts on top, and keeps the
     * bundle so a stored quest survives.
     */
    public synchronized void startTutorial(AbstractPlaygroundActivity activity, MellonController.V10.Account accountInfo) {

        Stack<TutorialsStep> steps = new Stack<>();
        steps.addAll(createMainSteps(accountInfo));

        startSteps(activity, steps, false);
    }

    /**
     * Chooses the short stack only when marketing is explicitly false and founding the village
     * succeeded; a null account or null marketing flag gives the main stack. In the short stack
     * the speech step is popped first, then SkipTutorialStep.
     */
    public static Stack createStackForAccount(MellonController.V10.Account accountInfo, boolean villageFoundSucceeded) {
        Stack<TutorialsStep> steps;

        if (accountInfo != null && accountInfo.getMarketing() != null && !accountInfo.getMarketing() && villageFoundSucceeded) {
            steps = new Stack<>();
            steps.add(new SkipTutorialStep(accountInfo));
            steps.add(createSpeechStep());
        } else {
            steps = createMainStack(accountInfo);
        }
        return steps;
    }

    public void attachActivity(AbstractPlaygroundActivity activity) {
        this.activity = activity;
        // The field is assigned before the check, so a null argument leaves activity null when the
        // exception is thrown.
        if (this.activity == null) throw new RuntimeException("You have to start a new tutorial and pass a valid Activity!!");

        TutorialAnimationManager.getInstance().init3(this.activity);
        // Hands the activity to the stored quest, if any, through the ITutorialQuestInterface
        // forwarder.
        onActivityAttached(this.activity);
    }

    public void setOverlayVisible(boolean visible) {
        // Both the request and the active flag must be true: setOverlayVisible(true) while
        // inactive still sets the overlay to GONE. Nothing happens without an activity or a
        // tut_overlay view.
        if (activity != null && activity.findViewById(R.id.tut_overlay) != null) {
            activity.findViewById(R.id.tut_overlay).setVisibility(visible && this.active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The speech step is added last, so it is the first step popped.
     */
    private static Stack createMainStack(MellonController.V10.Account accountInfo) {
        Stack<TutorialsStep> steps = new Stack<>();
        steps.addAll(createMainSteps(accountInfo));
        steps.add(createSpeechStep());
        return steps;
    }


    public synchronized void startRestartTutorial(AbstractPlaygroundActivity activity) {
        Stack<TutorialsStep> steps = new Stack<>();
        // Run order is the reverse of these adds: FoundVillageStep(true), then
        // SwitchToVillageStep, then FinishTutorialStep, and ActivationStep last, added only for a
        // player not yet activated.
        if (PlayerHelper.getPlayer() != null && !PlayerKt.isActivated(PlayerHelper.getPlayer())) {
            steps.add(new ActivationStep());
        }
        steps.add(new FinishTutorialStep(null, true));
        steps.add(SwitchToVillageStep.instance);
        steps.add(new FoundVillageStep(true));

        startSteps(activity, steps, false);
    }

    /**
     * Jumps back to the bottom step of the stack, the first one added, discarding every step above
     * it. With the main stack that is FoundVillageStep.
     */
    public void restartSteps() {
        TutorialAnimationManager.getInstance().hide();

        if (stepStack.size() < 1) {
            // Assume that tutorial has been completed
            this.resetInstance();
        } else {
            // Same teardown of the running step as in onStepCompleted, done before the replacement
            // starts.
            if (this.currentStep != null) {
                this.currentStep.endStep();
                this.currentStep.setActive(false);
                this.currentStep.setPreviousResources();
            }

            // Drops every entry but the bottom one, then pops that bottom step too, so the stack
            // ends empty.
            while (stepStack.size() > 1)
                stepStack.pop();

            // The stack is now empty, so once this step reports completion onStepCompleted ends
            // the tutorial.
            this.currentStep = (TutorialsStep) stepStack.pop();
            this.currentStep.startStep(activity);
            this.currentStep.setActive(true);
            // Tells the step's quest which step is now running, as onStepCompleted does.
            if (this.currentStep.getQuest() != null) {
                this.currentStep.getQuest().setCurrentStep(this.currentStep);
            }
        }
    }

    /**
     * The quest goes into the bundle before startSteps, which keeps the bundle (clearBundle
     * false). startSteps already passes activity, view state and options bar to getQuest(), so the
     * quest must be stored first.
     */
    public synchronized void startWithQuest(AbstractPlaygroundActivity activity, TutorialQuest quest) {
        TRLog.v(this.getClass(), "TUTORIAL STARTED WITH QUEST " + quest.getClass());
        bundle.putSerializable(TutorialManager.BUNDLE_QUEST, quest);
        startSteps(activity, quest.getStack(), false);
        // Runs after startSteps on purpose: the quest sets up its controllers, map and HUD over
        // the ones startSteps put in place.
        onQuestStarted();
    }

    public synchronized void startWithStack(AbstractPlaygroundActivity activity, Stack steps) {
        startSteps(activity, steps, false);
    }

    /**
     * Replaces any running tutorial with the given stack. With clearBundle false a stored quest
     * and name stay in the bundle.
     */
    public synchronized void startSteps(AbstractPlaygroundActivity activity, Stack steps, boolean clearBundle) {

        // Track tutorial starts
        TrackingManager.tutorialStarted(activity);

        // Runs first so the previous step is ended and the HUD restored before everything is
        // locked again below.
        resetState(clearBundle);

        activity.getInfoBar().setOpen(false);
        // Must be true before setOverlayVisible(true) below, which shows the overlay only while
        // active.
        this.active = true;
        this.hudEnabled = true;

        this.attachActivity(activity);
        TutorialAnimationManager.getInstance().init3(activity);
        TutorialManager.getInstance().setOverlayVisible(true);
        this.activity.getInfoBar().hidePlayerButton();
        this.activity.getInfoBar().hideGoldButton();
        this.activity.getInfoBar().hideVillageButton();
        this.activity.getInfoBar().hideResources();
        this.activity.getInfoBar().setButtonsClickable(false);
        this.activity.getOptionsBar().hideAllItems();
        this.activity.getTroopsQueue().lockForTutorial();
        this.activity.getBuildQueue().lockForTutorial();
        this.activity.setInfoBarClickable(true);

        this.activity.getOptionsBar().setScrollLocked(true);

        // Installs the tutorial factory before the model and queue reloads below, so those reloads
        // run after the swap; resetState calls TravianController.init again at the end.
        TravianController.setFactory(new TutorialControllerFactory(this.activity));

        TravianLoaderManager.getInstance().reloadAllModels();
        this.activity.getTroopsQueue().reloadData();
        this.activity.getBuildQueue().reloadData();

        // The caller's stack is used as is, not copied, so every later pop removes from that same
        // object.
        this.stepStack = steps;

        // currentStep is null after resetState, so this pops and starts the top step; an empty
        // stack ends the tutorial right away through resetInstance.
        this.onStepCompleted(null);

        // Only when the current fragment is attached does the manager push the present view state
        // and options bar to the quest or step.
        if (activity.getCurrentFragment().getActivity() != null) {
            this.onViewStateChanged(activity.getCurrentViewState());
            this.onOptionsBarAttached(this.activity.getOptionsBar());
        }

        // Avoids a second registration when startSteps runs again while this manager is still
        // registered.
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this);
        }
    }

    /**
     * Undoes what startSteps set up: ends the running step and tells its quest, clears active, and
     * restores info bar, options bar, queues, buttons, interaction handlers and the map listener.
     * clearBundle true also drops the stored quest and name.
     */
    private void resetState(boolean clearBundle) {
        if (clearBundle) {
            bundle = new Bundle();
        }

        TutorialAnimationManager.getInstance().hide();
        TutorialAnimationManager.getInstance().reset();

        if (currentStep != null) {
            currentStep.endStep();
            currentStep.setPreviousResources();
            if (currentStep.getQuest() != null) {
                // The step's quest gets onQuestEnded here, on the way out of the step.
                currentStep.getQuest().onQuestEnded();
            }
            currentStep = null;
        }
        active = false;

        if (activity != null) {
            // TravianController.init runs here again, after startSteps had set the tutorial
            // factory.
            TravianController.init(activity);

            activity.getInfoBar().showPlayerButton();
            activity.getInfoBar().showGoldButton();
            activity.getInfoBar().setVillageListOpen(false);
            activity.getInfoBar().showResourceDisplay();
            activity.getInfoBar().setButtonsClickable(true);
            activity.getOptionsBar().showAllItems();
            activity.getTroopsQueue().unlockAfterTutorial();
            activity.getBuildQueue().unlockAfterTutorial();
            activity.getOptionsBar().setScrollLocked(false);
            activity.setInfoBarClickable(true);

            // The tab and option buttons are made clickable one by one, on top of the broader
            // unlock calls above.
            activity.getTroopsQueue().localTabButton.setClickable(true);
            activity.getTroopsQueue().movingTabButton.setClickable(true);
            activity.getOptionsBar().getView().findViewById(R.id.btnVillage).setClickable(true);
            activity.getOptionsBar().getView().findViewById(R.id.btnRes).setClickable(true);
            activity.getOptionsBar().getView().findViewById(R.id.btnMap_layout).setClickable(true);

            // Each fragment reinstalls its interaction handler only if it exists.
            if (activity.getVillageViewFragment() != null) activity.getVillageViewFragment().setupInteractionHandler();
            if (activity.getResourceViewFragment() != null) activity.getResourceViewFragment().setupInteractionHandler();

            this.setOverlayVisible(false);

            // The map's default listener comes back only when the map fragment has a binding.
            if (activity.getMapViewFragment() != null && activity.getMapViewFragment().hasBinding()) {
                activity.getMapViewFragment().getMapView().setDefaultListener();
            }
        }
    }

    /**
     * Creates the manager on first use and again after clearInstance set the reference to null.
     */
    public static TutorialManager getInstance() {
        if (instance == null) {
            instance = new TutorialManager();
        }
        return instance;
    }

    /**
     * Picks the speech icon from the player given to setPlayer: Romans and Teutons have their own
     * icons, while any other tribe or an unset tribe id of -1 gets the Gaul icon. Confirming the
     * dialog stores the name and advances the step.
     */
    private static EditorDialogStep createSpeechStep() {
        int iconRes;
        if (PlayerHelper.getTribeId(getInstance().player) != -1L) {
            if (PlayerHelper.getTribe(getInstance().player) == TravianConstants.TribeId.ROMANS) {
                iconRes = R.drawable.ic_tut_speech_roman;
            } else if (PlayerHelper.getTribe(getInstance().player) == TravianConstants.TribeId.TEUTONS) {
                iconRes = R.drawable.ic_tut_speech_german;

            } else {
                iconRes = R.drawable.ic_tut_speech_gaul;
            }
        } else {
            // tribe isn't set yet, use gaul as a default
            iconRes = R.drawable.ic_tut_speech_gaul;
        }
        SpeechDialogFragment dlg = TutorialDialogFactory.createInputSpeechDialog(iconRes, Loca.getString(2131895179));
        dlg.setOnConfirmClickedListener(() -> saveNameFromDialog(dlg));
        return new EditorDialogStep(dlg);
    }

    /**
     * Runs on confirm; refreshStep then completes the speech step, as long as it is still the
     * current step.
     */
    private static void saveNameFromDialog(SpeechDialogFragment dialog) {
        // Store the entered name in the tutorial bundle
        getInstance().getBundle().putString(BUNDLE_PLAYER_NAME, dialog.getInputField().getText().toString());
        getInstance().refreshStep();
    }

    /**
     * Adds steps in reverse run order, since the last added is popped first: AttackRobberyCampStep
     * runs first and FoundVillageStep runs last. The dialog steps read the activity from the
     * singleton while the stack is built.
     */
    private static Stack createMainSteps(MellonController.V10.Account accountInfo) {
        Stack<TutorialsStep> steps = new Stack<>();

        steps.add(new FoundVillageStep(false));

        // A null account, a null marketing flag or a true flag adds registration and a speech
        // dialog; only an explicit false goes to the activation check, which adds ActivationStep
        // for a player not yet activated.
        if (accountInfo == null || accountInfo.getMarketing() == null || accountInfo.getMarketing()) {
            steps.add(new RegistrationStep());

            steps.add(new BasicDialogStep(TutorialDialogFactory.createSpeechDialog(
                    R.drawable.ic_tut_speech_spaeher, Loca.getString(2131895191))));

        } else {
            if (PlayerHelper.getPlayer() != null && !PlayerKt.isActivated(PlayerHelper.getPlayer())) {
                steps.add(new ActivationStep());
            }
        }

        steps.add(new BasicDialogStep(TutorialDialogFactory.createVictoryDialog(VictoryDialogFragment.Type.CROPFIELD)));

        steps.add(new UpgradeCroplandStep(15));
        steps.add(new GoToResourcesStep());

        steps.add(new BasicDialogStep(TutorialDialogFactory.createSpeechDialog(
                TravianDrawableFactory.getRtlSensitiveDrawableId(TutorialManager.getInstance().getActivity(), "ic_tut_speech_wren"),
                Loca.getString(2131895203))));

        steps.add(new BasicDialogStep(TutorialDialogFactory.createRobberVictoryDialog()));
        steps.add(new EnemyAttackingStep());
        steps.add(new SwitchToMovingTroopsQueueStep());
        steps.add(new RecruitTroopsStep());
        steps.add(new ClickBarracksStep(29));

        // Name of the troop type the player is asked to recruit

        String troopNumberOne = "";

        // The troop name stays empty for tribe id 0 and for tribes other than these three. Gauls
        // use unit number 1, Romans and Teutons unit number 2, each turned into a unit id for the
        // player's tribe and looked up with the Troop prefix.
        if (PlayerHelper.getPlayer().getTribeId() != 0) {

            if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
                troopNumberOne = Loca.getStringWithPostfix("Troop", TroopsModelHelper.nrToUnitId(1, PlayerHelper.getTribeId()));

            } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS) {
                troopNumberOne = Loca.getStringWithPostfix("Troop", TroopsModelHelper.nrToUnitId(2, PlayerHelper.getTribeId()));

            } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.TEUTONS) {
                troopNumberOne = Loca.getStringWithPostfix("Troop", TroopsModelHelper.nrToUnitId(2, PlayerHelper.getTribeId()));
            }

        }

        // Fills the dialog text with the count "1" and the troop name built above.
        steps.add(new BasicDialogStep(TutorialDialogFactory.createSpeechDialog(
                TravianDrawableFactory.getRtlSensitiveDrawableId(TutorialManager.getInstance().getActivity(), "ic_tut_speech_wren"),
                Loca.getString(2131895200, new Object[]{"1", troopNumberOne}))));

        steps.add(new BuildBarracksStep());
        steps.add(new ClickBuildingPlaceStep(29));
        steps.add(new GoToVillageStep());
        steps.add(new BasicDialogStep(TutorialDialogFactory.createSpeechDialog(
                TravianDrawableFactory.getRtlSensitiveDrawableId(TutorialManager.getInstance().getActivity(), "ic_tut_speech_wren"),
                Loca.getString(2131895182))));
        steps.add(new BasicDialogStep(TutorialDialogFactory.createRobberVictoryDialog()));

        steps.add(new TroopsMovementToRobberyCamp());
        steps.add(new SendTroopsStep());
        steps.add(new AttackRobberyCampStep(new Coordinates(0, 0)));

        return steps;
    }

    @Override
    public void onActivityAttached(AbstractPlaygroundActivity activity) {
        // This and the following ITutorialQuestInterface methods pass each call to the stored
        // quest and do nothing without one.
        ITutorialQuestInterface quest = getQuest();
        if (quest != null) {
            quest.onActivityAttached(activity);
        }
    }

    @Override
    public void onOptionsBarAttached(OptionsBar optionsBar) {
        ITutorialQuestInterface quest = getQuest();
        if (quest != null) {
            quest.onOptionsBarAttached(optionsBar);
        }
    }

    @Override
    public void onQuestStarted() {
        ITutorialQuestInterface quest = getQuest();
        if (quest != null) {
            quest.onQuestStarted();
        }
    }

    @Override
    public void onQuestEnded() {
        // The info bar becomes unclickable before the quest hears of its end; this dereferences
        // activity, so an activity must be attached.
        activity.setInfoBarClickable(false);
        ITutorialQuestInterface quest = getQuest();
        if (quest != null) {
            quest.onQuestEnded();
        }
    }

    @Override
    public boolean onViewStateChanged(AbstractPlaygroundActivity.ViewStates viewState) {
        // A stored quest gets the change instead of the current step; if the quest returns false
        // the step is not asked and false is returned. On a handled change the current fragment
        // refreshes its village.
        ITutorialQuestInterface quest = getQuest();
        if (quest != null) {
            if (quest.onViewStateChanged(viewState)) {
                activity.getCurrentFragment().refreshVillage();
                return true;
            }
        } else if (currentStep != null) {
            if (currentStep.notifyViewChanged(viewState)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the tutorial completely: resetState(true) drops the quest and restores the HUD, the
     * village button and name return, the singleton is cleared and this object leaves the event
     * bus.
     */
    public void resetInstance() {
        resetState(true);
        if (activity != null) {
            TravianController.init(activity);
            // The tutorial's end: the village spinner and name that startSteps and the treasure
            // quest hid come back.
            activity.getInfoBar().showVillageButton();
            activity.getInfoBar().showVillageName();
        }
        // getInstance never returns null; if the static manager was already cleared it builds a
        // new one, which is then cleared as well.
        if (TutorialManager.getInstance() != null) {
            TutorialManager.getInstance().clearInstance();
        }
        if (EventBusManager.eventBus != null) EventBusManager.eventBus.unregister(this);
    }

    public AbstractPlaygroundActivity getActivity() {
        return activity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns null when no quest is stored or the bundle is null.
     */
    public TutorialQuest getQuest() {
        if (bundle != null) {
            return (TutorialQuest) bundle.getSerializable(BUNDLE_QUEST);
        } else {
            return null;
        }
    }

    /**
     * Receives events while registered, from startSteps until resetInstance. A transition starting
     * toward a non-map view hides the overlay, and one starting while already on the map shows it.
     * Transition end and the first canvas draw on the map set the map's tutorial values and show
     * the overlay. Every view transition event except the starting one then reports the current
     * view state.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event instanceof ViewTransitionEvent) {
            if (event.getType() == ViewTransitionEvent.types.VIEW_TO_TRANSITION_START) {
                if (activity.getPendingViewState() != AbstractPlaygroundActivity.ViewStates.MAP) {
                    getInstance().setOverlayVisible(false);
                } else if (activity.getCurrentViewState() == AbstractPlaygroundActivity.ViewStates.MAP) {
                    getInstance().setOverlayVisible(true);
                }
            } else if (event.getType() == ViewTransitionEvent.types.TRANSITION_END) {
                if (activity.getCurrentViewState() == AbstractPlaygroundActivity.ViewStates.MAP) {
                    if (activity.getMapViewFragment().getMapView() != null) {
                        activity.getMapViewFragment().getMapView().setTutorialValues(new Coordinates(512, 512));
                    }
                    getInstance().setOverlayVisible(true);
                }
                onViewStateChanged(activity.getCurrentViewState());
            } else if (event.getType() == ViewTransitionEvent.types.CANVAS_INITIALLY_DRAWN) {
                if (activity.getCurrentViewState() == AbstractPlaygroundActivity.ViewStates.MAP) {
                    if (activity.getMapViewFragment().getMapView() != null) {
                        activity.getMapViewFragment().getMapView().setTutorialValues(new Coordinates(512, 512));
                    }
                    getInstance().setOverlayVisible(true);
                }
                onViewStateChanged(activity.getCurrentViewState());
            } else {
                onViewStateChanged(activity.getCurrentViewState());
            }
        } else if (event instanceof PlaygroundEvent) {
            // The tutorial animation is hidden once the player reaches the view the current step
            // asked for.
            if (event.getType() == PlaygroundEvent.types.SHOW_VILLAGE) {
                if (getCurrentStep() instanceof GoToVillageStep)
                    TutorialAnimationManager.getInstance().hide();
            } else if (event.getType() == PlaygroundEvent.types.SHOW_RESOURCES) {
                if (getCurrentStep() instanceof GoToResourcesStep)
                    TutorialAnimationManager.getInstance().hide();
            }
        } else if (event instanceof CardEvent) {
            // A hidden card is passed on to the stored quest through onQuestHidden.
            if (event.getType() == CardEvent.Types.HIDE_CARD) {
                onQuestHidden();
            }
        }
    }

    public void stopCurrentAnimation() {
        if (getCurrentStep() != null) {
            getCurrentStep().stopAnimation();
        }
    }

    /**
     * Advances only when called with the current step or when no step is running, so a completion
     * reported by an older step is ignored. Example: after startSteps currentStep is null, so
     * onStepCompleted(null) pops the top step; later a call from that step ends it and pops the
     * next one.
     */
    public void onStepCompleted(TutorialsStep step) {
        if (step != null) {
            TRLog.v(this.getClass(), "TUTORIAL CURRENT STEP " + step.getClass().toString());
        } else {
            TRLog.v(this.getClass(), "TUTORIAL NO CURRENT STEP");
        }

        if (currentStep == null || step == currentStep) {
            TutorialAnimationManager.getInstance().hide();

            if (stepStack.size() < 1) {
                // Assume that tutorial has been completed
                this.resetInstance();
            } else {
                // The finishing step is ended, marked inactive and has setPreviousResources called
                // before the next one starts.
                if (this.currentStep != null) {
                    this.currentStep.endStep();
                    this.currentStep.setActive(false);
                    this.currentStep.setPreviousResources();
                }

                this.currentStep = (TutorialsStep) stepStack.pop();
                this.currentStep.startStep(activity);

                this.currentStep.setActive(true);
                // The new step's quest learns which step is current.
                if (this.currentStep.getQuest() != null) {
                    this.currentStep.getQuest().setCurrentStep(this.currentStep);
                }
            }
        }
    }

    private static void invokeListener(OnCountdownFinishedListener listener) {
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    /**
     * Only clears the flag: the overlay, HUD locks and event bus registration stay as they are,
     * while canInteract now returns true.
     */
    public void deactivate() {
        active = false;
    }

    public void setHudEnabled(boolean hudEnabled) {
        this.hudEnabled = hudEnabled;
    }

    public boolean isHudEnabled() {
        return hudEnabled;
    }

    /**
     * Posts a runnable that calls the listener after millis milliseconds, and does nothing for a
     * null listener. It is remembered so cancelPendingRunnables can remove it, and it stays in the
     * list after running until that method clears it. The runnable is returned to the caller.
     */
    public Runnable scheduleCallback(int millis, final OnCountdownFinishedListener listener) {
        Runnable finishedRunnable = new Runnable() {
            @Override
            public void run() {
                invokeListener(listener);
            }
        };

        pendingRunnables.add(finishedRunnable);
        TravianApplication.replaceAndPostDelayed(finishedRunnable, millis);

        return finishedRunnable;
    }

    /**
     * Removes every callback posted by scheduleCallback that may still be waiting.
     */
    public void cancelPendingRunnables() {
        // Removes each tracked runnable from the posting queue, then empties the list, so a second
        // call does nothing.
        for (Runnable runnable : pendingRunnables) {
            TravianApplication.removeRunnable(runnable);
        }
        pendingRunnables.clear();
    }

    /**
     * Runs the given step again from its start, if it is still the current one.
     */
    public void restartStep(TutorialsStep step) {
        // A null or stale step is ignored. The step is ended and started again in place; the
        // stack, the active flag and the step's quest are left as they are.
        if (step == null || step != currentStep) {
            return;
        }
        currentStep.endStep();
        currentStep.startStep(activity);
    }

    /**
     * Removes the tutorial dialogs the activity shows.
     */
    public void hideDialogs() {
        if (activity == null) {
            return;
        }
        // Only BaseTutorialDialogFragment instances are removed; other fragments stay.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseTutorialDialogFragment) {
                activity.removeDialogFragment((BaseTutorialDialogFragment) fragment);
            }
        }
    }

    public void setQuest7Running(boolean quest7Running) {
        this.quest7Running = quest7Running;
    }

    /**
     * True while the quest book tutorial quest runs, so the quest book opens with the tutorial
     * quest giver.
     */
    public boolean questBookState() {
        return quest7Running;
    }

    public void setMapInteractionEnabled(boolean mapInteractionEnabled) {
        this.mapInteractionEnabled = mapInteractionEnabled;
    }

    /**
     * The player whose tribe createSpeechStep reads to pick the speech icon.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public interface OnCountdownFinishedListener {
        void onCountdownFinished();
    }
}
