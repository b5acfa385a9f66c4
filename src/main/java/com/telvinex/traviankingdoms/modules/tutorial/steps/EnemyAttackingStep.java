/*
 * Simulates enemy troops moving towards the player and then guides the player to the troops queue.
 * startStep creates tutorial moving troops, locks the queue tabs and the village button, and
 * starts two countdowns. The shorter one (50) shows a hint dialog. The longer one (3000) deletes
 * the simulated troops' cache entries, then glows and enables the queue tab. Closing the queue
 * advances the tutorial and hands the queue back to the activity's own listener. endStep hides the
 * dialog, removes the troops cache, withdraws the longer countdown and restores the tabs.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.modules.tutorial.connection.TutorialTroopsController;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter.MovingTroopsAdapter;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialDialogFactory;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.CacheService;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.List;

/**
 * Simulates moving enemy troops, shows a hint dialog and then guides the player to the troops queue.
 */
public class EnemyAttackingStep extends TutorialsStep {

    /**
     * Non-null only while the simulated troops' cache entries exist. removeTroopsCache sets it to
     * null, so it runs its cleanup at most once.
     */
    private Troops troops;
    private AbstractPlaygroundActivity activity;
    private TroopsQueue queue;

    /**
     * Built in startStep and shown by the shorter countdown. endStep hides it and sets it to null,
     * which also makes the null check in onQueueClosed skip it.
     */
    private BaseTutorialDialogFragment dialog;
    /**
     * Disabled at start, so the queue can only be opened after the longer countdown enables it.
     */
    private View queueTab;


    public EnemyAttackingStep() {
        super();
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {

        if (null != dialog) {
            activity.removeDialogFragment(dialog);
            dialog = null;
        }

        removeTroopsCache();
        // Passes the handle kept from the longer countdown, so it can be withdrawn if it is still
        // pending when the step ends.
        TravianApplication.removeCallbacks(countdownTask);

        queue.movingTabButton.setClickable(true);
        queue.localTabButton.setClickable(true);

        queue.resetQueue();
    }

    /**
     * Only onQueueClosed acts. The other callbacks do nothing while this step owns the queue.
     */
    private AbstractQueue.QueueStateListener queueListener = new AbstractQueue.QueueStateListener() {

        @Override
        public void onQueueOpening(AbstractQueue queue) {

        }

        @Override
        public void onQueueOpened(AbstractQueue queue) {

        }

        @Override
        public void onQueueDragged(AbstractQueue queue, float progress) {

        }

        @Override
        public void onQueueHidden(AbstractQueue queue) {

        }

        @Override
        public void onQueueClosed(AbstractQueue queue) {

            // Marks the queue closed and advances the tutorial. It then restores the activity's
            // own queue listener before hiding the queue, so later queue events no longer reach
            // this step.
            EnemyAttackingStep.this.queue.animateToState(AbstractQueue.State.CLOSED);

            TutorialManager.getInstance().refreshStep();

            EnemyAttackingStep.this.queue.setStateListener(activity.getQueueStateListener());
            EnemyAttackingStep.this.queue.hideView();

            if (null != activity && null != dialog) {
                activity.removeDialogFragment(dialog);
            }
        }
    };

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;
        // startStep requires a non-null activity, because the troops queue is read from it
        // directly here.
        queue = activity.getTroopsQueue();

        if (activity != null
                && activity.getOptionsBar() != null
                && activity.getOptionsBar().getView() != null) {
            activity.getOptionsBar().getView().findViewById(R.id.btnVillage).setEnabled(false);
        }
        queue.setStateListener(queueListener);

        // An item listener whose callbacks all do nothing, so taps, presses and moves on queue
        // items have no effect during this step.
        queue.setLongClickListener(new MovingTroopsAdapter.OnItemLongClickListener() {

            @Override
            public void onItemTap(Troops troops, View view) {

            }

            @Override
            public void onItemLongPress(Troops troops, View view) {

            }

            @Override
            public void onItemDown(View view) {

            }

            @Override
            public void onItemShowPress(Troops troops, View view) {

            }

            @Override
            public void onItemMove(Troops troops) {

            }
        });

        dialog = TutorialDialogFactory.createSpeechDialogWithOptions(
                TravianDrawableFactory.getRtlSensitiveDrawableId(activity, "ic_tut_speech_wren"),
                Loca.getString(2131960875),
                false,
                false,
                false,
                true);

        queueTab = queue.getView().findViewById(R.id.queue_tab);
        queueTab.setEnabled(false);

        // Creates simulated moving troops for the current village. The result is kept so that
        // removeTroopsCache can delete its cache entries later.
        troops = ((TutorialTroopsController) TravianController.getTroopsController()).createMovingTroops(VillageModelHelper.getCurrentVillageId(), 3);

        // The shorter countdown only shows the hint dialog built above.
        TutorialManager.getInstance().scheduleCallback(50, new TutorialManager.OnCountdownFinishedListener() {
            @Override
            public void onCountdownFinished() {
                EnemyAttackingStep.this.activity.showDialogFragment(dialog);
            }
        });

        // The longer countdown deletes the simulated troops, which also hides the dialog. It then
        // glows the queue tab and enables it, so the player can open the queue only after this
        // fires.
        countdownTask = TutorialManager.getInstance().scheduleCallback(3000, new TutorialManager.OnCountdownFinishedListener() {
            @Override
            public void onCountdownFinished() {
                removeTroopsCache();

                TutorialAnimationManager.getInstance().showGlowOn(queueTab);
                queueTab.setEnabled(true);
            }
        });

        // Both tabs stay unclickable for the whole step. endStep makes them clickable again.
        queue.localTabButton.setClickable(false);
        queue.movingTabButton.setClickable(false);
    }

    /**
     * Handle returned by the longer countdown; endStep passes it to removeCallbacks.
     */
    Runnable countdownTask;


    /**
     * Called both by the longer countdown and by endStep. The troops null check makes the second
     * call a no-op. It deletes every CacheModel stored under the troops' cache name.
     */
    private void removeTroopsCache() {
        if (null != troops) {
            activity.removeDialogFragment(dialog);

            List<CacheModel> caches = CacheService.getInstance().getModelsFor(troops.getCacheName());

            for (CacheModel cacheModel : caches) {
                cacheModel.delete();
            }

            troops = null;
        }
    }
}
