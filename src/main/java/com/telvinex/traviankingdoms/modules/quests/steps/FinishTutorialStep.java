/*
 * Finishes the tutorial on the server, then waits until the player model shows the player placed
 * on the map before telling the tutorial manager the step is done. startStep disables the village,
 * resources and map buttons and reads the map direction and player name from the tutorial
 * manager's bundle. It also drops the cached moving troops of the current village and sends one of
 * two requests, chosen by skipTutorial. On success the player model is loaded through
 * loaderListener, which ends the step once the spawn time is non-zero; on any error the
 * ChangeAvatarNameQuest steps are restarted on the UI thread. endStep hides the loading indicator,
 * cleans up the request and detaches the listener.
 */
package com.telvinex.traviankingdoms.modules.quests.steps;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PlayerControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.enums.Direction;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.types.UnitOrNull;
import com.telvinex.traviankingdoms.modules.quests.tutorial.ChangeAvatarNameQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.List;

public class FinishTutorialStep extends TutorialsStep
{

    /**
     * Kept so endStep can clean up the pending request; it stays null until startStep sends one.
     */
    private BaseRequest request;
    /**
     * Set in startStep and used by the request and loader callbacks; the null checks cover endStep
     * or the listener running without it.
     */
    private AbstractPlaygroundActivity activity;

    /**
     * Chooses between the skipped-tutorial request and the finish-and-place-on-map request, and
     * also the flag given to the retried ChangeAvatarNameQuest.
     */
    private final boolean skipTutorial;

    public FinishTutorialStep(TutorialQuest quest, boolean skipTutorial)
    {
        super(quest);
        this.skipTutorial = skipTutorial;
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity)
    {
        this.activity = activity;

        // deactivate the village, resources and map buttons
        activity.getOptionsBar().getView().findViewById(R.id.btnVillage).setEnabled(false);
        activity.getOptionsBar().getView().findViewById(R.id.btnRes).setEnabled(false);
        activity.getOptionsBar().getView().findViewById(R.id.btnMap).setEnabled(false);

        // Both values come from the tutorial manager's bundle; if the direction key is missing,
        // getInt yields 0 and that value is passed to Direction.fromValue.
        Direction directionEnum = Direction.fromValue(TutorialManager.getInstance().getBundle().getInt("BUNDLE_MAP_DIRECTION"));
        String playerName = TutorialManager.getInstance().getBundle().getString("BUNDLE_PLAYER_NAME");

        // clear the moving troops of the current village
        CacheService.getInstance().removeCollection("Collection:Troops:moving:" + VillageModelHelper.getCurrentVillageId());

        if (skipTutorial)
        {
            // On success in the skipped path, the tutorial is stopped, the quest7Running flag is
            // cleared and TUTORIAL_FINISHED is posted, all before the player load begins.
            request = TravianController.getPlayerController().finishSkippedTutorial(directionEnum, playerName).executeAsync(new SimpleRequestListener<UnitOrNull>()
            {
                @Override
                public void onResponse(UnitOrNull response) {
                    TutorialManager.getInstance().resetInstance();

                    TutorialManager.getInstance().setQuest7Running(false); // reset quest7Running value

                    // The Boolean.TRUE payload is sent only on the skipped path; the normal path
                    // posts no event here.
                    EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.TUTORIAL_FINISHED, FinishTutorialStep.this, Boolean.TRUE));
                    triggerLoadPlayer();
                }

                @Override
                public void onErrorResponse(List errors) {
                    // On error the avatar-name quest is restarted with true, matching the skipped
                    // path; runOnUiThread puts the restart on the UI thread.
                    activity.runOnUiThread(() -> retryAvatarNameQuest());
                }

                @Override
                public void onGlobalErrorResponse() {
                    activity.runOnUiThread(() -> retryAvatarNameQuestAfterGlobalError());
                }

                private void retryAvatarNameQuest() {
                    TutorialManager.getInstance().startWithStack(activity, new ChangeAvatarNameQuest(true).getStack());
                }

                private void retryAvatarNameQuestAfterGlobalError() {
                    TutorialManager.getInstance().startWithStack(activity, new ChangeAvatarNameQuest(true).getStack());
                }

            });
        }
        else
        {
            // Unlike the skipped path, a successful response here neither stops the tutorial nor
            // posts an event; it only starts the player load.
            request = PlayerControllerKt.finishTutorialAndPlaceOnMap(TravianController.getPlayerController(), directionEnum, playerName).executeAsync(new SimpleRequestListener<UnitOrNull>()
            {
                @Override
                public void onResponse(UnitOrNull response) {
                    triggerLoadPlayer();
                }

                @Override
                public void onErrorResponse(List errors) {
                    activity.runOnUiThread(() -> retryAvatarNameQuest());
                }

                @Override
                public void onGlobalErrorResponse() {
                    activity.runOnUiThread(() -> retryAvatarNameQuestAfterGlobalError());
                }

                private void retryAvatarNameQuest() {
                    // Retries use ChangeAvatarNameQuest(false), the counterpart of the true flag
                    // used on the skipped path.
                    TutorialManager.getInstance().startWithStack(activity, new ChangeAvatarNameQuest(false).getStack());
                }

                private void retryAvatarNameQuestAfterGlobalError() {
                    TutorialManager.getInstance().startWithStack(activity, new ChangeAvatarNameQuest(false).getStack());
                }

            });
        }
    }

    @Override
    public void endStep()
    {
        // endStep may run before the player load has finished, so the loading indicator and
        // listener are cleaned up here as well.
        if(activity != null)
            activity.hideProgress();

        if(request != null)
            request.cleanup();
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
    }

    @Override
    public void setPreviousResources()
    {
        // do nothing
    }

    /**
     * Shows the loading indicator, which loaderListener hides once the player is on the map or the
     * loader resets.
     */
    private void loadPlayerModel()
    {
        if(activity != null)
            activity.showProgress();
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[]{ TravianLoaderManager.ModelType.PLAYER }, loaderListener);
    }

    private void triggerLoadPlayer() {
        loadPlayerModel();
    }

    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener()
    {

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(TravianLoaderManager.IModelType currentType, List result)
        {
            // The step finishes only for a PLAYER result whose first player has a non-zero spawn
            // server time. Any other result, for example a player with spawn time 0, keeps the
            // listener registered and the loading indicator shown until a later load.
            if(currentType == TravianLoaderManager.ModelType.PLAYER && result != null && result.size() > 0 && ((Player)result.get(0)).getSpawnedOnMap().getServerTimeUTC() != 0L)
            {
                if(activity != null)
                    activity.hideProgress();
                // Unregistered before the finish is posted, so later player updates cannot report
                // this step finished twice.
                TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);

                // Starts a load of all player data with no listener; its result is not awaited.
                PlayerControllerKt.getAll(TravianController.getPlayerController()).executeAsync(null);

                // onStepFinished is posted instead of called directly, so it runs after this
                // loader callback returns.
                TravianApplication.postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        TutorialManager.getInstance().onStepCompleted(FinishTutorialStep.this);
                    }
                });
            }
        }

        @Override
        public void onAllLoadersFinished()
        {

        }

        @Override
        public void onLoaderReset()
        {
            // On a loader reset only the indicator is hidden; the step does not finish.
            if(activity != null)
                activity.hideProgress();
        }

    };

}
