/*
 * Runs the tutorial's name-entry stage: a wait step is followed by two editor dialogs, and
 * confirming either one sends the typed name to the server. The name goes into the TutorialManager
 * bundle together with the stored map direction. skipTutorial then picks the server call:
 * finishSkippedTutorial, or finishTutorialAndPlaceOnMap with the governor role. Any response
 * registers modelDataListener for PLAYER loads. Once a loaded player shows a nonzero spawn time,
 * the listener unregisters itself, refreshes all player data and ends the tutorial.
 * onQuestEnded releases both the pending request and the listener.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial;

import android.widget.Button;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PlayerControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.enums.Direction;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.types.UnitOrNull;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.DummyWaitStep;
import com.telvinex.traviankingdoms.modules.tutorial.steps.EditorDialogStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.SpeechDialogFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialDialogFactory;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.Stack;

public class ChangeAvatarNameQuest extends TutorialQuest {

    /**
     * Holds the latest name submission. Every confirm overwrites it, and it is cleaned up in
     * onQuestEnded and after a null response from the second dialog.
     */
    private BaseRequest<UnitOrNull> playerRequest;
    /**
     * Set the first time a spawned player arrives and never reset, so later PLAYER loads cannot
     * continue the tutorial twice from this instance.
     */
    private boolean lastStepStarted = false;
    /**
     * Fixed at construction from showSkipScreen. It chooses the server call in both submit methods
     * and decides whether the tutorial is finished locally in the response handler.
     */
    private final boolean skipTutorial;
    /**
     * Registered by registerModelListener after each name response, and removed either once the
     * player has spawned or in onQuestEnded.
     */
    private final TravianLoaderManager.TravianLoaderListener modelDataListener =
            new TravianLoaderManager.TravianLoaderListener() {
                @Override
                public void onLoadFinished(TravianLoaderManager.IModelType modelType, List data) {
                    // Other model types, null data and empty lists are ignored, and only the first
                    // element of a PLAYER list is examined.
                    if (modelType == TravianLoaderManager.ModelType.PLAYER && data != null && !data.isEmpty()) {
                        Player player = (Player)data.get(0);
                        // continue only once, after the player has been placed on the map
                        if (player != null && player.getSpawnedOnMap().getServerTimeUTC() != 0 && !lastStepStarted) {
                            // The flag is set before unregistering and posting, so a load that
                            // arrives again during this block fails the guard above.
                            lastStepStarted = true;
                            TravianLoaderManager.getInstance().unregisterAllModels(modelDataListener);
                            // Fire-and-forget refresh with no listener, so its result is not
                            // awaited before the tutorial continues.
                            PlayerControllerKt.getAll(TravianController.getPlayerController()).executeAsync(null);
                            // The tutorial's end is posted rather than called directly, so it
                            // runs after this loader callback has returned. The player is placed:
                            // the quest ends and the HUD comes back, as after FinishTutorialStep
                            // (the info bar too, which the quest's start closed).
                            TravianApplication.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    TutorialManager.getInstance().getActivity().getInfoBar().setOpen(true);
                                    TutorialManager.getInstance().resetInstance();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onLoaderReset() {

                }

                @Override
                public void onAllLoadersFinished() {

                }
            };

    public ChangeAvatarNameQuest(boolean showSkipScreen) {
        this.skipTutorial = showSkipScreen;
    }

    @Override
    public void onActivityAttached(AbstractPlaygroundActivity activity) {

    }

    @Override
    public void onOptionsBarAttached(OptionsBar optionsBar) {

    }

    @Override
    public void onQuestEnded() {
        // Null until a name has been confirmed, so finishing without a submission skips the
        // cleanup.
        if (playerRequest != null) {
            playerRequest.cleanup();
        }
        // Also covers a quest that ends while still waiting for the player to be spawned.
        TravianLoaderManager.getInstance().unregisterAllModels(modelDataListener);

    }

    @Override
    public void onQuestStarted() {
        TRLog.e(getClass(), "Change Name Started");
    }

    @Override
    public boolean onViewStateChanged(AbstractPlaygroundActivity.ViewStates viewState) {
        return false;
    }

    /**
     * startFrom is not read, so the same three steps are always built, added in the order wait,
     * first editor, second editor.
     */
    @Override
    public Stack buildStack(int startFrom) {
        Stack<TutorialsStep> stack = new Stack<TutorialsStep>();
        stack.add(new DummyWaitStep().setQuest(this));

        // The first dialog submits through submitPlayerNameWithCallback, which reports failures
        // inside the dialog and leaves it open for another attempt.
        final SpeechDialogFragment firstSpeechFragment = TutorialDialogFactory.createInputSpeechDialog(R.drawable.ic_tut_speech_spaeher, Loca.getString(R.string.cgnq_change_your_name));
        firstSpeechFragment.setOnConfirmClickedListener(new BaseTutorialDialogFragment.OnConfirmClickedListener() {
            public void onConfirm() {
                submitPlayerNameWithCallback(firstSpeechFragment);
            }
        });
        stack.add(new EditorDialogStep(firstSpeechFragment).setQuest(this));

        // The second dialog submits through submitPlayerName, which answers a failure by
        // restarting the current step.
        final SpeechDialogFragment lastSpeechFragment = TutorialDialogFactory.createInputSpeechDialog(R.drawable.ic_tut_speech_spaeher, Loca.getString(R.string.cgnq_change_name));
        lastSpeechFragment.setOnConfirmClickedListener(new BaseTutorialDialogFragment.OnConfirmClickedListener() {
            public void onConfirm() {
                submitPlayerName(lastSpeechFragment);
            }
        });
        stack.add(new EditorDialogStep(lastSpeechFragment).setQuest(this));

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

    }

    /**
     * Both branches send the name to the server and then wait for modelDataListener. Here a null
     * response also cleans up the request and restarts the step, and an error restarts the step
     * without registering the listener.
     */
    private void submitPlayerName(final SpeechDialogFragment currentFragment) {
        // The name is stored first and then read back, so newName is exactly the typed text. The
        // map direction is whatever an earlier step put in the bundle, and Bundle.getInt gives 0
        // if nothing was stored.
        TutorialManager.getInstance().getBundle().putString("BUNDLE_PLAYER_NAME", currentFragment.getInputField().getText().toString());
        int mapDirection = TutorialManager.getInstance().getBundle().getInt("BUNDLE_MAP_DIRECTION");
        String newName = TutorialManager.getInstance().getBundle().getString("BUNDLE_PLAYER_NAME");
        if (skipTutorial){
            playerRequest = TravianController.getPlayerController().finishSkippedTutorial(Direction.fromValue(mapDirection), newName).executeAsync(new SimpleRequestListener<UnitOrNull>() {
                @Override
                public void onResponse(UnitOrNull response) {
                    // The tutorial is finished and TUTORIAL_FINISHED posted before the response is
                    // inspected, so this happens even when the response is null.
                    TutorialManager.getInstance().refreshStep();
                    TutorialManager.getInstance().deactivate();

                    EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.TUTORIAL_FINISHED, ChangeAvatarNameQuest.this, true));

                    // Both outcomes register the listener. A null response additionally cleans up
                    // playerRequest and restarts the current step.
                    if (response.isNull()) {
                        registerModelListener();
                        playerRequest.cleanup();
                        TutorialManager.getInstance().restartStep(getCurrentStep());
                    } else {
                        registerModelListener();
                    }
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    // The listener is not registered on error, so the tutorial stays on this step
                    // until it is restarted and the name is confirmed again.
                    TutorialManager.getInstance().restartStep(getCurrentStep());
                }
            });
        } else{
            // Without skipping, the call also passes the governor role, and the tutorial is not
            // finished locally in this handler.
            playerRequest = TravianController.getPlayerController().finishTutorialAndPlaceOnMap(Direction.fromValue(mapDirection), Kingdom.KingdomRole.GOVERNOR.getRole(), newName).executeAsync(new SimpleRequestListener<UnitOrNull>() {
                @Override
                public void onResponse(UnitOrNull response) {
                    if (response.isNull()) {
                        registerModelListener();
                        playerRequest.cleanup();
                        TutorialManager.getInstance().restartStep(getCurrentStep());
                    } else {
                        registerModelListener();
                    }
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    TutorialManager.getInstance().restartStep(getCurrentStep());
                }
            });
        }
    }

    /**
     * Requests a PLAYER model load. Results arrive in modelDataListener.onLoadFinished, which
     * decides whether the tutorial can continue.
     */
    private void registerModelListener() {
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[] {TravianLoaderManager.ModelType.PLAYER}, modelDataListener);
    }

    /**
     * Sends the same requests as submitPlayerName, but gives feedback in the dialog: success locks
     * the input field, and any error shows a message and clears the field.
     */
    private void submitPlayerNameWithCallback(final SpeechDialogFragment currentFragment) {
        TutorialManager.getInstance().getBundle().putString("BUNDLE_PLAYER_NAME", currentFragment.getInputField().getText().toString());
        int mapDirection = TutorialManager.getInstance().getBundle().getInt("BUNDLE_MAP_DIRECTION");
        String newName = TutorialManager.getInstance().getBundle().getString("BUNDLE_PLAYER_NAME");
        if (skipTutorial){
            playerRequest = TravianController.getPlayerController().finishSkippedTutorial(Direction.fromValue(mapDirection), newName).executeAsync(new SimpleRequestListener<UnitOrNull>() {
                @Override
                public void onResponse(UnitOrNull response) {
                    TutorialManager.getInstance().refreshStep();
                    TutorialManager.getInstance().deactivate();

                    EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.TUTORIAL_FINISHED, ChangeAvatarNameQuest.this, true));

                    if (response.isNull()) {
                        registerModelListener();
                    } else {
                        registerModelListener();
                        // After a non-null success the field is disabled, so the name cannot be
                        // edited while the player's spawn is awaited.
                        currentFragment.getInputField().setEnabled(false);
                    }
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    // On failure a message is added and the input is cleared. The dialog stays
                    // open, so confirming again sends a new request.
                    currentFragment.addMessage(Loca.getString(R.string.cgnq_change_your_name));
                    currentFragment.getInputField().setText("");
                }

                @Override
                public void onGlobalErrorResponse() {
                    // Global errors are handled the same way as request errors.
                    currentFragment.addMessage(Loca.getString(R.string.cgnq_change_your_name));
                    currentFragment.getInputField().setText("");
                }
            });
        } else{
            playerRequest = TravianController.getPlayerController().finishTutorialAndPlaceOnMap(Direction.fromValue(mapDirection), Kingdom.KingdomRole.GOVERNOR.getRole(), newName).executeAsync(new SimpleRequestListener<UnitOrNull>() {
                @Override
                public void onResponse(UnitOrNull response) {
                    if (response.isNull()) {
                        registerModelListener();
                    } else {
                        registerModelListener();
                        // Only the non-null branch disables the field, which keeps it editable
                        // after a null response.
                        currentFragment.getInputField().setEnabled(false);
                    }
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    // The prompt string is reused as the error message, and the field is cleared
                    // for a retry.
                    currentFragment.addMessage(Loca.getString(R.string.cgnq_change_your_name));
                    currentFragment.getInputField().setText("");
                }

                @Override
                public void onGlobalErrorResponse() {
                    currentFragment.addMessage(Loca.getString(R.string.cgnq_change_your_name));
                    currentFragment.getInputField().setText("");
                }
            });
        }
    }
}
