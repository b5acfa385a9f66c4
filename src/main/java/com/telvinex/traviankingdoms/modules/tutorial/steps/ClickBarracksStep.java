/*
 * Tutorial step that waits for the player to tap one building slot in the village view. It
 * disables the village button in the options bar, resets the current fragment and installs an
 * interaction handler on the village fragment. It then places a glow over the slot's screen
 * position. Each touch on the village map is tested against the slot index. A hit opens the
 * tutorial training card for the building there and advances the tutorial, and every touch aborts
 * the building menu.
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
import com.telvinex.traviankingdoms.modules.tutorial.cards.types.TutorialTrainCardType;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.fragment.playground.VillageViewFragment;

public class ClickBarracksStep extends TutorialsStep {

    /**
     * Both the key into BuildingLocations.positions and the value each touch's location is
     * compared against.
     */
    private int locationIndex;
    private AbstractPlaygroundActivity activity;
    private VillageViewFragment villageFragment;
    private TroopsQueue troopsQueue;

    public ClickBarracksStep(int locationIndex) {
        this.locationIndex = locationIndex;
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        TutorialAnimationManager.getInstance().hide();
        this.activity = activity;
        troopsQueue = activity.getTroopsQueue();
        villageFragment = this.activity.getVillageViewFragment();

        // The village button is disabled only when the options bar and its view exist; otherwise
        // the step goes on without it.
        if (activity != null && activity.getOptionsBar() != null && activity.getOptionsBar().getView() != null) {
            activity.getOptionsBar().getView().findViewById(R.id.btnVillage).setEnabled(false);
        }

        this.activity.getCurrentFragment().restoreDefaultView();
        villageFragment.setInteractionHandler(new IInteractionHandler() {
            @Override
            public void onBuildingTouched(MotionEvent event, Building building) {

            }

            @Override
            public void onBuildingDragged(Building building, float x, float y) {

            }

            @Override
            public void onBuildingSelected(Building building) {
                // Null when no building stands at the tapped point; then no card opens and the
                // tutorial does not advance.
                if (building != null) {
                    TutorialTrainCardType tutorialType = new TutorialTrainCardType(building);
                    tutorialType.show(ClickBarracksStep.this.activity);
                    TutorialManager.getInstance().refreshStep();
                }
            }

            @Override
            public boolean consumeTouch(MotionEvent event) {
                // The tap counts only if the location under the finger equals locationIndex; the
                // building found at that same point is what gets passed on.
                Building buildingInFocus = villageFragment.getNativePlaygroundView().getContentLayer().getBuildingAt(event.getX(), event.getY());
                if (villageFragment.getNativePlaygroundView().getContentLayer().getAreaIdAt(event.getX(), event.getY()) == locationIndex) {
                    onBuildingSelected(buildingInFocus);
                }
                // Every touch aborts the building menu and returns false, hit or not.
                villageFragment.getLongPressMenu().abortShown(true);
                return false;
            }
        });

        PointF buildingCoordinates = BuildingLocations.slotLocations.get(locationIndex);
        // The slot's layout position is converted to screen pixels so the glow lands over it at
        // the view's current transform.
        PointF screenCoordinates = this.activity.getVillageViewFragment().getNativePlaygroundView().mapToScreen(buildingCoordinates);
        TutorialAnimationManager.getInstance().showGlowAt(screenCoordinates.x, screenCoordinates.y);
    }

    @Override
    public void setPreviousResources() {

    }

    @Override
    public void endStep() {
        TutorialAnimationManager.getInstance().hide();
    }
}
