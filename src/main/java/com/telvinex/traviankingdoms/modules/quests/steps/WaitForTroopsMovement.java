/*
 * Opens the troops queue on its moving list, locks both tabs and highlights the queue tab; after
 * timeoutSeconds it moves the tutorial to the next step. Meanwhile a loader listener stores the
 * first moving troops with their movement rewritten to run from now until the timeout, so the
 * movement ends when the countdown does. queueListener hides the glow when the queue opens and
 * hands the queue back to the activity's own listener; it shows the glow again if the queue
 * closes. clearCacheOnTimeout chooses between deleting the troops' cached models at the end and
 * setting tutorial coordinates on the map at the start.
 */
package com.telvinex.traviankingdoms.modules.quests.steps;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.extensions.TroopsKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.Date;
import java.util.List;

/**
 * A Step, which highlights the troops queue tab
 * and waits for the troops movement
 */
public class WaitForTroopsMovement extends TutorialsStep
{

    private AbstractPlaygroundActivity activity;
    /**
     * Used both as the countdown length and as the end of the rewritten movement; for example, 10
     * gives a 10000 ms countdown and an end time 10000 ms from now.
     */
    private final int timeoutSeconds;
    private Troops troops;
    private View queueTab;
    private TroopsQueue troopsQueue;
    /**
     * When true, the timeout deletes the troops' cached models. When false, the map gets tutorial
     * coordinates at the start and the timeout restores the activity's queue listener.
     */
    private boolean clearCacheOnTimeout = false;

    public WaitForTroopsMovement(TutorialQuest segment, int timeoutSeconds, boolean clearCacheOnTimeout)
    {
        super(segment);
        this.timeoutSeconds = timeoutSeconds;
        this.clearCacheOnTimeout = clearCacheOnTimeout;
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity)
    {
        this.activity = activity;
        // Turns the tutorial's map interaction off while this step runs.
        TutorialManager.getInstance().setMapInteractionEnabled(false);

        troopsQueue = this.activity.getTroopsQueue();
        troopsQueue.showView();

        queueTab = troopsQueue.getView().findViewById(R.id.queue_tab);

        // Posted to the tab's view so the glow is placed on a later pass of the UI thread, after
        // the opened queue has laid out the tab.
        queueTab.post(new Runnable() {
            @Override
            public void run() {
                TutorialAnimationManager.getInstance().showGlowOn(queueTab);
            }
        });

        // Both tabs are made unclickable, so the player cannot leave the moving list during this
        // step.
        troopsQueue.localTabButton.setChecked(false);
        troopsQueue.localTabButton.setClickable(false);
        troopsQueue.movingTabButton.setChecked(true);
        troopsQueue.movingTabButton.setClickable(false);
        troopsQueue.showMovingTroops();

        // Replaces the activity's queue listener; it is handed back in onQueueOpened or, when no
        // cache clearing is set, on timeout.
        troopsQueue.setStateListener(queueListener);

        // Only the path without cache clearing sets tutorial values on the map view.
        if(!clearCacheOnTimeout)
            this.activity.getMapViewFragment().getMapView().setTutorialValues(new Coordinates(-100, -100));

        // Listen, when troops started moving
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[] { TravianLoaderManager.ModelType.CURRENT_TROOPS_MOVING }, troopsListener);

        // timeoutSeconds * 1000 is int arithmetic, while the movement end below uses a long; both
        // give the same milliseconds, for example 30000 for 30.
        timeoutTask = TutorialManager.getInstance().scheduleCallback(timeoutSeconds * 1000, new TutorialManager.OnCountdownFinishedListener()
        {
            @Override
            public void onCountdownFinished()
            {
                if (clearCacheOnTimeout)
                {
                    if (troops != null)
                    {
                        // delete the cached models of the moving troops
                        for (CacheModel m : CacheService.getInstance().getModelsFor(troops.getCacheName()))
                            m.delete();
                    }
                }
                else
                {
                    // hand the queue back to the activity's listener
                    if (troopsQueue != null)
                        troopsQueue.setStateListener(activity.getQueueStateListener());
                }

                restoreTabs();

                // Advances whether or not troops were loaded; with troops still null, the cache
                // deletion is skipped.
                TutorialManager.getInstance().refreshStep();
            }
        });
    }


    @Override
    public void endStep()
    {
        TravianLoaderManager.getInstance().unregisterAllModels(troopsListener);
        TutorialAnimationManager.getInstance().hide();
        restoreTabs();

        // Removing the countdown keeps nextStep from being called after this step has ended.
        TravianApplication.removeCallbacks(timeoutTask);
    }

    private Runnable timeoutTask;

    @Override
    public void setPreviousResources()
    {

    }

    TravianLoaderManager.TravianLoaderListener troopsListener = new TravianLoaderManager.SimpleTravianLoaderListener()
    {
        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(TravianLoaderManager.IModelType currentType, List result) {
            // load troops data and let their movement end with the timeout
            if(result == null) {
                return;
            }

            final List<Troops> troops = TravianLoaderManager.filterModels(result, Troops.class);

            if (troops.size() > 0) {
                // The value returned by getWithModifiedMovement for the first troops is stored,
                // with the movement starting now and ending timeoutSeconds later; each later load
                // replaces it.
                setTroops(TroopsKt.getWithModifiedMovement(troops.get(0),
                        new TravianDate(),
                        new TravianDate(new Date().getTime() + timeoutSeconds * 1000L)));
            }

        }
    };

    private void setTroops(Troops troops) {
        this.troops = troops;
    }

    private void restoreTabs() {
        if (troopsQueue == null)
            return;
        troopsQueue.localTabButton.setClickable(true);
        troopsQueue.movingTabButton.setClickable(true);
    }

    private final AbstractQueue.QueueStateListener queueListener = new AbstractQueue.QueueStateListener()
    {
        @Override
        public void onQueueOpening(AbstractQueue queue)
        {
        }

        @Override
        public void onQueueOpened(AbstractQueue queue)
        {
            // The first open hides the glow and returns the queue to the activity's listener, so
            // this listener gets no events after that.
            TutorialAnimationManager.getInstance().hide();

            if(troopsQueue == null)
                return;

            // hand the queue back to the activity's listener
            troopsQueue.setStateListener(activity.getQueueStateListener());

        }

        @Override
        public void onQueueClosed(AbstractQueue queue)
        {
            // Before that first open, closing the queue posts the glow back onto the tab, as
            // startStep does.
            if(queueTab == null)
                return;

            queueTab.post(new Runnable() {
                @Override
                public void run() {
                    TutorialAnimationManager.getInstance().showGlowOn(queueTab);
                }
            });
        }

        @Override
        public void onQueueHidden(AbstractQueue queue)
        {

        }

        @Override
        public void onQueueDragged(AbstractQueue queue, float progress)
        {
        }
    };

}
