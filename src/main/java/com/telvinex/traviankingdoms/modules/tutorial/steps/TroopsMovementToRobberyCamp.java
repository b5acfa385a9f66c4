/*
 * Drives a tutorial step that pins the troops queue to its moving-troops tab and waits for moving
 * troops to load, then rewrites the first one's movement to end three seconds later. startStep
 * locks the tabs, installs the queue listener and subscribes the loader listener. A callback
 * scheduled after loading either just clears the troops' cache entries or, with the tutorial
 * controller, marks the village freed, loads mock map data, returns the troops and clears them
 * three seconds later. Clearing re-enables the queue tab with a glow, and endStep cancels pending
 * callbacks and restores tab clicks.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.TroopsController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.extensions.TroopsKt;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.modules.tutorial.connection.TutorialTroopsController;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.Date;
import java.util.List;

public class TroopsMovementToRobberyCamp extends TutorialsStep {
    private AbstractPlaygroundActivity activity;
    private Troops movingTroops;
    private View queueTab;

    private TroopsQueue troopsQueue;

    /**
     * Kept so endStep can cancel whichever delayed callback is still pending.
     */
    private Runnable checkRunnable;
    private Runnable resetRunnable;


    @Override
    public void endStep() {
        // Cancelling first stops a pending callback from deleting models or re-enabling the tab
        // after the step has ended.
        TravianApplication.removeCallbacks(checkRunnable);
        TravianApplication.removeCallbacks(resetRunnable);
        checkRunnable = null;
        resetRunnable = null;

        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);

        // Relies on startStep having run, since troopsQueue is only assigned there.
        troopsQueue.movingTabButton.setClickable(true);
        troopsQueue.localTabButton.setClickable(true);
        troopsQueue.setupTabClickListener();
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        TutorialAnimationManager.getInstance().hide();
        this.activity = activity;

        troopsQueue = activity.getTroopsQueue();
        troopsQueue.setStateListener(queueListener);
        // Clearing the long-click listener stops the player from acting on entries during the
        // step.
        troopsQueue.setLongClickListener(null);
        queueTab = troopsQueue.getView().findViewById(R.id.queue_tab);
        // Stays disabled until the moving troops' cache entries are deleted by one of the
        // scheduled callbacks.
        queueTab.setEnabled(false);

        troopsQueue.localTabButton.setChecked(false);
        troopsQueue.localTabButton.setClickable(false);
        troopsQueue.movingTabButton.setChecked(true);
        troopsQueue.movingTabButton.setClickable(false);
        troopsQueue.showMovingTroops();

        // Results for the moving-troops model arrive in loaderListener, which keeps listening
        // until it sees at least one Troops entry.
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING}, loaderListener);
    }

    @Override
    public void setPreviousResources() {

    }

    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List cursor) {
            // A null result is ignored and the listener stays subscribed for the next load.
            if (cursor == null) {
                return;
            }

            int cnt = cursor.size();
            TRLog.i(TroopsQueue.class, "(TRLoaderManager) moving troops loaded: " + cnt);
            List<Troops> troops = TravianLoaderManager.filterModels(cursor, Troops.class);
            // An empty list also leaves the subscription in place; only the first Troops entry is
            // used.
            if (troops.size() > 0) {
                // Start is now and end is now plus 3000 ms, so with now at t the movement ends at
                // t+3000, the same moment the callback below fires.
                movingTroops = TroopsKt.getWithModifiedMovement(troops.get(0), new TravianDate(), new TravianDate(new Date().getTime() + 3000L));
                // Unsubscribing here keeps later loads from scheduling a second callback and
                // overwriting movingTroops.
                TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
                checkRunnable = TutorialManager.getInstance().scheduleCallback(3000, () -> {
                    TroopsController controller = TravianController.getTroopsController();
                    // Any other controller skips the mock flow and only removes the cached troops.
                    if (!(controller instanceof TutorialTroopsController)) {
                        // not the tutorial controller: delete the moving troops and enable the queue tab
                        List<CacheModel> models = CacheService.getInstance().getModelsFor(movingTroops.getCacheName());
                        for(CacheModel model : models) {
                            model.delete();
                        }
                        TutorialAnimationManager.getInstance().showGlowOn(queueTab);
                        queueTab.setEnabled(true);
                        return;
                    }
                    // Stored in the shared tutorial bundle for other steps to read.
                    TutorialManager.getInstance().getBundle().putBoolean("BUNDLE_VILLAGE_FREED", true);
                    String json = TutorialManager.loadMockUpJson("mockup_attackRobberCampFinished");
                    // A null mock leaves the map region data unchanged, but the troops are still
                    // returned.
                    if (json != null) {
                        KingdomsMapBridge.setMapRegionData(json, json.length());
                    }

                    ((TutorialTroopsController) controller).returnTroops(movingTroops);
                    // Cleanup runs a further 3000 ms later, about six seconds after the troops
                    // loaded.
                    resetRunnable = TutorialManager.getInstance().scheduleCallback(3000, () -> {
                        List<CacheModel> models = CacheService.getInstance().getModelsFor(movingTroops.getCacheName());
                        for(CacheModel model : models) {
                            model.delete();
                        }
                        TutorialAnimationManager.getInstance().showGlowOn(queueTab);
                        queueTab.setEnabled(true);
                    });

                });
            }
        }

        @Override
        public void onLoaderReset() {

        }

        @Override
        public void onAllLoadersFinished() {

        }
    };


    private final AbstractQueue.QueueStateListener queueListener = new AbstractQueue.QueueStateListener() {
        // Shared across close events, so the first close and any later close are handled
        // differently.
        private boolean opened = false;

        @Override
        public void onQueueOpening(AbstractQueue queue) {

        }

        @Override
        public void onQueueDragged(AbstractQueue queue, float delta) {

        }

        @Override
        public void onQueueOpened(AbstractQueue queue) {

        }

        @Override
        public void onQueueClosed(AbstractQueue queue) {
            // First close reopens the queue and sets the flag; the next close hides the glow,
            // closes the queue and advances the tutorial.
            if (!opened) {
                troopsQueue.animateToState(AbstractQueue.State.OPEN);
                opened = true;
            } else {
                TutorialAnimationManager.getInstance().hideGlow();
                troopsQueue.animateToState(AbstractQueue.State.CLOSED);
                TutorialManager.getInstance().refreshStep();
                // Handing the queue back to the activity's listener stops this one from reacting
                // to later state changes.
                troopsQueue.setStateListener(activity.getQueueStateListener());
                troopsQueue.hideView();
            }
        }

        @Override
        public void onQueueHidden(AbstractQueue queue) {

        }
    };
}
