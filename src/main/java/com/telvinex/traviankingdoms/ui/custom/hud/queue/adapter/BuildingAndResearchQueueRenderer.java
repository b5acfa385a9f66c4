/*
 * Manages one list container shared by a building queue renderer and a research queue renderer,
 * and cross-fades the container whenever their data changes. render stores the latest inputs in
 * fields and asks each child renderer whether its data changed. On a change it fades the
 * container's alpha to zero, and only when that fade ends does setNewData push the stored inputs
 * into both children, followed by a fade back to full alpha. Otherwise the inputs are applied at
 * once. An optional AnimationListener is told when each fade starts and ends.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Village;

import java.util.ArrayList;
import java.util.List;

public class BuildingAndResearchQueueRenderer {

    private BuildingQueueRenderer mBuildingQueueRenderer;
    private ResearchQueueRenderer mResearchQueueRenderer;
    private ViewGroup mListContainer;

    private ObjectAnimator mListHideAnimator;
    private ObjectAnimator mListShowAnimator;

    /**
     * These fields hold the most recent render inputs until setNewData reads them, so input that
     * arrives while a hide fade runs is still the data applied when that fade ends.
     */
    private ArrayList<Collections.BuildingQueueEntry> mScheduledActiveBuildings;
    private ArrayList<Collections.BuildingQueueEntry> mScheduledScheduledBuildings;
    private ArrayList<ResearchQueueRenderer.UnitResearchQueueEntryWrapper> mScheduledResearchItems;
    private List<CacheModel> mScheduledVillageBuildings;

    private Village mVillage;

    private AnimationListener mAnimationListener;

    /**
     * Both child renderers get the same container, so fading it fades both queues together.
     */
    public BuildingAndResearchQueueRenderer(Activity pContext, ViewGroup pListContainer) {
        mListContainer = pListContainer;

        mResearchQueueRenderer = new ResearchQueueRenderer(pContext, mListContainer);
        mBuildingQueueRenderer = new BuildingQueueRenderer(pContext, mListContainer);
    }

    public void setOnLongClickListener(BuildingQueueRenderer.OnItemLongClickListener pOnLongClickListener) {
        mBuildingQueueRenderer.setOnLongClickListener(pOnLongClickListener);
    }

    public void setAnimationListener(AnimationListener pAnimationListener) {
        this.mAnimationListener = pAnimationListener;
    }

    /**
     * Refreshes both children with the data they already hold, without any fade.
     */
    public void refeshUI() {
        mBuildingQueueRenderer.refreshUI();
        mResearchQueueRenderer.refreshUI();
    }

    /**
     * The result is true if either child needs an update; research is queried only when buildings
     * report no need.
     */
    public boolean needsUIUpdate() {

        boolean needUpdate = mBuildingQueueRenderer.needsUIUpdate();

        if(!needUpdate) {
            needUpdate = mResearchQueueRenderer.needsUIUpdate();
        }

        return needUpdate;
    }

    public void setNewData() {
        mBuildingQueueRenderer.render(mScheduledActiveBuildings, mScheduledScheduledBuildings, mScheduledVillageBuildings, mVillage);
        mResearchQueueRenderer.render(mScheduledResearchItems);
    }

    public void render(ArrayList<Collections.BuildingQueueEntry> pModelItems,
                       ArrayList<Collections.BuildingQueueEntry> pScheduledBuildings,
                       ArrayList<ResearchQueueRenderer.UnitResearchQueueEntryWrapper> pResearchItems,
                       List<CacheModel> pVillageBuildings, Village pVillage) {

        mVillage = pVillage;
        mScheduledActiveBuildings = pModelItems;
        mScheduledScheduledBuildings = pScheduledBuildings;
        mScheduledResearchItems = pResearchItems;
        mScheduledVillageBuildings = pVillageBuildings;

        // Active and scheduled building entries are merged only for the change check, and null
        // lists are skipped, so two nulls give an empty list.
        List<Collections.BuildingQueueEntry> allBuildings = new ArrayList<>();

        if (pModelItems!=null) {
            allBuildings.addAll(pModelItems);
        }
        if (pScheduledBuildings!=null) {
            allBuildings.addAll(pScheduledBuildings);
        }

        // While a hide fade is running, no new check or fade starts; the fields above are still
        // updated, and the running fade applies them when it ends.
        if (mListHideAnimator==null || !mListHideAnimator.isRunning()) {
            boolean buildingsHasChanged = mBuildingQueueRenderer.hasDataChanged(allBuildings);

            // The research queue is checked only when buildings report no change.
            if (buildingsHasChanged || mResearchQueueRenderer.hasDataChanged(pResearchItems)) {
                // The hide fade is not running here, so this only stops a show fade still in
                // progress.
                cancelListAnimation();
                // Starting from the current alpha lets an interrupted show fade, for example one
                // stopped at 0.6, continue smoothly from 0.6 down to 0.
                mListHideAnimator = ObjectAnimator.ofFloat(mListContainer, "alpha",mListContainer.getAlpha(), 0.0f);
                mListHideAnimator.setDuration(ViewAnimConfig.QUEUE_DATA_ANIM_DURATION);
                mListHideAnimator.addListener(hideAnimationListener);
                mListHideAnimator.start();
            } else {
                setNewData();
            }
        }

    }

    public void cancelListAnimation() {
        if (mListHideAnimator!=null && mListHideAnimator.isRunning()) {
            mListHideAnimator.cancel();
        }
        if (mListShowAnimator!=null && mListShowAnimator.isRunning()) {
            mListShowAnimator.cancel();
        }
    }

    Animator.AnimatorListener hideAnimationListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            if (mAnimationListener!=null) {
                mAnimationListener.onHideAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {

            // The data is swapped while the container is fully transparent, so old rows are never
            // seen being replaced.
            setNewData();

            if (mAnimationListener!=null) {
                mAnimationListener.onHideAnimationEnd();
            }

            // The fade back starts from the current alpha, which is 0 after a completed hide fade,
            // and ends at 1.
            mListShowAnimator = ObjectAnimator.ofFloat(mListContainer, "alpha", mListContainer.getAlpha(), 1.0f);
            mListShowAnimator.setDuration(ViewAnimConfig.QUEUE_DATA_ANIM_DURATION);
            mListShowAnimator.addListener(showAnimationListener);
            mListShowAnimator.start();


        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}
    };

    /**
     * Only forwards the start and end of the show fade to the optional listener.
     */
    Animator.AnimatorListener showAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            if (mAnimationListener!=null) {
                mAnimationListener.onShowAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (mAnimationListener!=null) {
                mAnimationListener.onShowAnimationEnd();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}
    };


    /**
     * Listener for animations
     */
    public interface AnimationListener{
        /**
         * onHideAnimationEnd fires after the new data has been applied and before the show fade
         * starts.
         */
        void onHideAnimationStart();
        void onHideAnimationEnd();

        void onShowAnimationStart();
        void onShowAnimationEnd();
    }
}
