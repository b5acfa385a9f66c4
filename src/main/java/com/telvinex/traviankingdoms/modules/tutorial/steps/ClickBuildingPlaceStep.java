/*
 * Highlights one building place in the village and waits for the player to tap it. startStep
 * resets the village view, disables the village button and the view's gestures, installs a tap
 * handler and then posts the first glow at the place's screen position. notifyViewRendered moves
 * the glow again on each later render of a VillageView. A tap that hits the same building id shows
 * the construct card and advances the tutorial. The activity and village fragment stored by
 * startStep are read by the render callback and the tap handler, so startStep must run first.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.modules.tutorial.IInteractionHandler;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.modules.tutorial.cards.types.TutorialConstructBuildingCardType;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.custom.playground.VillageView;
import com.telvinex.traviankingdoms.ui.fragment.playground.VillageViewFragment;

/**
 * Highlights a building place in the village and waits until the player taps it.
 */
public class ClickBuildingPlaceStep extends TutorialsStep {
    /**
     * Key into BuildingLocations.locations and the id that a tap must hit, as returned by
     * getBuildingIdAt.
     */
    private final int buildingId;
    private AbstractPlaygroundActivity activity;
    private VillageViewFragment villageFragment;

    public ClickBuildingPlaceStep(int buildingId) {
        super();
        this.buildingId = buildingId;
    }

    /**
     * Re-centres the existing glow rather than showing a new one. It acts only for VillageView
     * renders and only after startStep has stored an activity, so renders of other playground
     * views or early renders are ignored.
     */
    @Override
    public void notifyViewRendered(AbstractNativePlaygroundView view) {
        if (view == null) {
            return;
        }

        if (view instanceof VillageView) {
            if (null != activity) {
                final PointF originalPos = BuildingLocations.slotLocations.get(buildingId);
                final AbstractNativePlaygroundView playgroundView = activity.getVillageViewFragment().getNativePlaygroundView();
                // Recomputed on every render, so the glow follows the view's current mapping from
                // village position to screen position.
                PointF newPos = playgroundView.mapToScreen(originalPos);
                TutorialAnimationManager.getInstance().centerGlowAt(newPos.x, newPos.y);
            }
        }
    }

    @Override
    public void setPreviousResources() {
    }

    /**
     * Shows the initial glow. It reads villageFragment, so it is only valid after startStep has
     * set that field.
     */
    private void focusBuildingPlace() {
        final PointF originalPos = BuildingLocations.slotLocations.get(buildingId);
        final PointF location = villageFragment.getNativePlaygroundView().mapToScreen(originalPos);
        TutorialAnimationManager.getInstance().showGlowAt(location.x, location.y);
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        // Cleared first, so a null activity leaves no fragment from an earlier run, and the
        // handler setup below is skipped.
        villageFragment = null;
        this.activity = activity;

        if (activity != null) {
            villageFragment = activity.getVillageViewFragment();
            // The default view is restored before the glow position is computed from the view's
            // mapping.
            villageFragment.restoreDefaultView();
        }

        if (activity != null && activity.getOptionsBar() != null && activity.getOptionsBar().getView() != null) {
            activity.getOptionsBar().getView().findViewById(R.id.btnVillage).setEnabled(false);
        }

        if (villageFragment != null) {
            if (villageFragment.getNativePlaygroundView() != null) {
                // With gestures disabled, the tap handler below is the only village input this
                // step acts on.
                villageFragment.getNativePlaygroundView().disableGestures();
            }

            villageFragment.setInteractionHandler(new IInteractionHandler() {
                @Override
                public boolean consumeTouch(MotionEvent e) {
                    if (villageFragment.getNativePlaygroundView() != null) {
                        // Hit-tests the tap's screen coordinates. A tap on any other building, or
                        // on none, leaves the step running.
                        final int id = villageFragment.getNativePlaygroundView().getContentLayer().getAreaIdAt(e.getX(), e.getY());
                        if (buildingId == id) {
                            new TutorialConstructBuildingCardType(ClickBuildingPlaceStep.this.activity.getDisplayedVillage().getVillageId(), buildingId)
                                    .show(ClickBuildingPlaceStep.this.activity);
                            TutorialManager.getInstance().refreshStep();
                        }
                    }

                    // Runs for every tap, hit or miss, and the handler always returns false.
                    villageFragment.getLongPressMenu().abortShown(true);
                    return false;
                }

                @Override
                public void onBuildingTouched(MotionEvent e, Building building) {

                }

                @Override
                public void onBuildingDragged(Building building, float x, float y) {

                }

                @Override
                public void onBuildingSelected(Building building) {

                }
            });

            // Posted to the view's queue, so focusBuildingPlace runs after startStep has returned
            // rather than inside it.
            villageFragment.getNativePlaygroundView().post(() -> {
                focusBuildingPlace();
            });
        }
    }

    @Override
    public void endStep() {

    }
}
