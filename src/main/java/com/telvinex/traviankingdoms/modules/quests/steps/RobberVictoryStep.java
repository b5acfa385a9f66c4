/*
 * Shows a tutorial dialog and loads the current village's moving troops. The first of those troops
 * is sent back through the tutorial troops controller. Five seconds later their cached models are
 * deleted and SellTreasuresQuest starts. The confirm button only closes the dialog, so the next
 * quest is started by the countdown and not by the click. endStep detaches the loader listener and
 * removes the pending countdown task.
 */
package com.telvinex.traviankingdoms.modules.quests.steps;

import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.modules.quests.tutorial.SellTreasuresQuest;
import com.telvinex.traviankingdoms.modules.quests.tutorial.TutorialTroopsController;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.modules.tutorial.steps.BasicDialogStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.List;

/**
 * A dialog step, which returns the moving troops
 * and then starts the sell treasures quest
 */
public class RobberVictoryStep extends BasicDialogStep
{

    private AbstractPlaygroundActivity activity;

    public RobberVictoryStep(TutorialQuest quest, BaseTutorialDialogFragment dialog)
    {
        super(quest, dialog);
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity)
    {
        super.startStep(activity);

        this.activity = activity;

        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[] { TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING }, troopsListener);

        // Confirming only closes the dialog; the countdown started by troopsListener is what moves
        // the tutorial on.
        dialog.setOnConfirmClickedListener(() -> showSellDialog());
    }

    private void showSellDialog()
    {
        activity.removeDialogFragment(this.dialog);
    }

    @Override
    public void endStep()
    {
        super.endStep();
        // Detaching the listener and removing timeoutTask keep a late load or the five-second task
        // from starting the next quest after this step has ended.
        TravianLoaderManager.getInstance().unregisterAllModels(troopsListener);

        TravianApplication.removeCallbacks(timeoutTask);
    }

    /**
     * The first moving troops found; the countdown reads them again to find their cache entries.
     */
    private Troops troops;
    /**
     * Returned by startCountdown so endStep can cancel it.
     */
    private Runnable timeoutTask;

    TravianLoaderManager.TravianLoaderListener troopsListener = new TravianLoaderManager.SimpleTravianLoaderListener()
    {
        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(TravianLoaderManager.IModelType currentType, List result) {
            // load troops data to delete as soon as they finished the movement
            if(result == null) {
                return;
            }

            // Counts every loaded model, before filtering, only for the log line.
            int troopsLoaded = result.size();

            TRLog.i(TroopsQueue.class, "(TRLoaderManager) moving troops loaded: " + troopsLoaded);

            final List<Troops> troops = TravianLoaderManager.filterModels(result, Troops.class);

            // Only the first Troops model is used; an empty filtered list leaves the listener
            // registered to wait for a later load.
            if (troops.size() > 0) {
                setTroops(troops.get(0));

                // Unregistered before the troops are returned, so a reload cannot return them
                // again or start a second countdown.
                TravianLoaderManager.getInstance().unregisterAllModels(troopsListener);

                // The cast requires the troops controller in use to be a TutorialTroopsController;
                // any other type throws ClassCastException.
                TutorialTroopsController controller = (TutorialTroopsController) TravianController.getTroopsController();
                controller.returnTroops(getTroops());

                timeoutTask = TutorialManager.getInstance().scheduleCallback(5000, () -> sellTreasuresAndFinish()); // continue with the sell treasures quest after 5 seconds
            }
        }

        // Deletes every cached model under the stored troops' cache name, then starts
        // SellTreasuresQuest with a null argument on the activity from getActivity().
        private void sellTreasuresAndFinish()
        {
            // remove the cached troops again
            for(CacheModel m : CacheService.getInstance().getModelsFor(getTroops().getCacheName()))
                m.delete();

            TutorialManager.getInstance().startWithQuest(getActivity(), new SellTreasuresQuest(null));
        }
    };

    private void setTroops(Troops troops) {
        this.troops = troops;
    }

    private Troops getTroops() {
        return troops;
    }
}
