/*
 * Opens the troops queue on its local list, with the local tab checked and locked and the queue
 * tab disabled, then waits for the moving tab. Once the queue opens, only the moving tab glows.
 * The first click on it clears the highlight, shows the moving list and advances the tutorial. It
 * then swaps in a listener that only switches lists, so the tutorial advances at most once from
 * that tab. Closing the queue also advances the tutorial and returns the queue to the activity's
 * listener. queue and queueTab are set by startStep and read by endStep and notifyHudEnabled.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.view.View;
import android.widget.CompoundButton;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.loader.base.MetaLoader;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the troops queue on the local list and waits until the player switches to the moving troops tab.
 */
public class SwitchToMovingTroopsQueueStep extends TutorialsStep {
    private TroopsQueue queue;
    /**
     * Disabled in startStep and enabled again in endStep. While the step runs, notifyHudEnabled
     * ties it to whether the moving tab is checked.
     */
    private View queueTab;


    public SwitchToMovingTroopsQueueStep() {
        super();
    }

    @Override
    public void setPreviousResources() {
    }

    @Override
    public void endStep() {

        queue.movingTabButton.setClickable(true);
        queue.localTabButton.setClickable(true);

        queueTab.setEnabled(true);
        loader = null;
    }

    private AbstractQueue.QueueStateListener queueListener = new AbstractQueue.QueueStateListener() {
        @Override
        public void onQueueOpening(AbstractQueue queue) {

        }

        @Override
        public void onQueueOpened(AbstractQueue queue) {
            // Existing animations are hidden first, so the moving tab is the only thing that
            // glows.
            TutorialAnimationManager.getInstance().hide();
            TutorialAnimationManager.getInstance().showGlowOn(SwitchToMovingTroopsQueueStep.this.queue.movingTabButton);
        }

        @Override
        public void onQueueDragged(AbstractQueue queue, float progress) {

        }

        @Override
        public void onQueueHidden(AbstractQueue queue) {

        }

        @Override
        public void onQueueClosed(AbstractQueue queue) {

            // Marks the queue closed and advances the tutorial, then restores the activity's
            // listener before hiding the queue.
            SwitchToMovingTroopsQueueStep.this.queue.animateToState(AbstractQueue.State.CLOSED);

            TutorialManager.getInstance().refreshStep();

            SwitchToMovingTroopsQueueStep.this.queue.setStateListener(activity.getQueueStateListener());
            SwitchToMovingTroopsQueueStep.this.queue.hideView();
        }
    };
    /**
     * Holds the stationed-troops loader started in startStep. endStep drops the reference.
     */
    private MetaLoader loader;

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;
        queue = activity.getTroopsQueue();
        queue.setStateListener(queueListener);
        // Clearing the item listener removes any one set by an earlier step, such as
        // EnemyAttackingStep's no-op listener.
        queue.setLongClickListener(null);

        queueTab = queue.getView().findViewById(R.id.queue_tab);
        queueTab.setEnabled(false);

        // The local tab is checked and locked while the moving tab is unchecked and clickable, so
        // switching to the moving list is the only tab action left.
        queue.localTabButton.setChecked(true);
        queue.localTabButton.setClickable(false);
        queue.movingTabButton.setChecked(false);
        queue.movingTabButton.setClickable(true);

        queue.showLocalTroops();
        queue.reloadData();

        queue.animateToState(AbstractQueue.State.OPEN);

        queue.movingTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TutorialAnimationManager.getInstance().hide();
                queue.showMovingTroops();
                TutorialManager.getInstance().refreshStep();

                // Replaces this listener, so later clicks only switch the list and do not call
                // nextStep again.
                queue.movingTabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queue.showMovingTroops();
                    }
                });

            }
        });

        // Troop counts per unit type for the player's tribe; not used further
        Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();

        if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
            countMap.put(1, 8);
            countMap.put(2, 6);
        } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.TEUTONS) {
            countMap.put(1, 5);
            countMap.put(2, 6);
        } else if (PlayerHelper.getTribe() == TravianConstants.TribeId.ROMANS) {
            countMap.put(1, 3);
            countMap.put(2, 6);
        }

        countMap.put(11, 1);

        loader = TroopsModelHelper.getStationedTroops(
                this.activity.getSupportLoaderManager(),
                VillageModelHelper.getCurrentVillageId(),
                new TroopsModelHelper.TroopsLoaderListener() {
                    @Override
                    public void onLoaderFinished(List<Troops> troops) {
                        if (troops.isEmpty())
                            return;

                        Troops t = troops.get(0);
                    }

                    @Override
                    public void onLoaderReset() {

                    }
                });
    }

    /**
     * Set in startStep and read by onQueueClosed to restore the activity's queue listener.
     */
    private AbstractPlaygroundActivity activity;

    /**
     * After the base handling, the queue tab is enabled only while the moving tab is checked. For
     * example, re-enabling the HUD while the local list is still checked leaves the queue tab
     * disabled. The null check covers calls that arrive before startStep has set queueTab.
     */
    @Override
    public void notifyHudEnabled(boolean enabled) {
        super.notifyHudEnabled(enabled);

        if (null != queueTab) {
            queueTab.setEnabled(queue.movingTabButton.isChecked());
        }
    }
}
