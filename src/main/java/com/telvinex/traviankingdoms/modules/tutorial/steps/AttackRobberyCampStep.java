/*
 * Tutorial step that guides the player to one map target. startStep swaps in a tutorial long-press
 * menu, blocks go-to-location, aims the map at the given coordinates, loads mockup region data and
 * starts a pointer animation there. After each render, the target's screen position is recomputed
 * and the glow is moved to it on the UI thread. endStep restores the normal menu, resets the
 * tutorial values to (512, 512), re-enables go-to-location and removes the highlight. startStep
 * must run before endStep and notifyViewChanged, since both use the map fragment it stores.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.map.util.Point;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialMapLongPressMenu;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewLongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.fragment.playground.MapViewFragment;

public class AttackRobberyCampStep extends TutorialsStep {


    private AbstractPlaygroundActivity activity;
    private final Coordinates coordinates;
    private MapViewFragment mapFragment;

    public AttackRobberyCampStep(Coordinates coordinates) {
        super();
        this.coordinates = coordinates;
    }

    private void highlightAt(Point p) {
        // No glow is placed while the long-press menu is on screen.
        if (mapFragment.getMapViewLongPressMenu() != null && mapFragment.getMapViewLongPressMenu().isShown()) {
            return;
        }

        TutorialAnimationManager.getInstance().centerGlowAt(p.getX(), p.getY());
    }


    @Override
    public void endStep() {
        mapFragment.getMapView().setTutorialValues(new Coordinates(512, 512));
        mapFragment.setLongPressMenu(MapViewLongPressMenu.newMapViewDragMenu(activity.getMapViewFragment().getMenuContainer()));
        mapFragment.setEnableGoToLocationButton(true);
        KingdomsMapBridge.removeHighlight();
        stopAnimation();
    }

    @Override
    public boolean notifyViewChanged(AbstractPlaygroundActivity.ViewStates viewState) {
        // Each switch to the map view reapplies the target coordinates; any other view leaves them
        // untouched and returns false.
        if (viewState == AbstractPlaygroundActivity.ViewStates.MAP) {
            mapFragment.getMapView().setTutorialValues(coordinates);
            return true;
        }

        return false;
    }

    @Override
    public void notifyViewRendered(AbstractNativePlaygroundView view) {
        if (mapFragment == null) {
            return;
        }

        // Render callbacks may arrive while the activity is finishing or destroyed, so they stop
        // here before posting UI work.
        if (mapFragment.getActivity() == null || mapFragment.getActivity().isFinishing() || mapFragment.getActivity().isDestroyed()) {
            return;
        }

        final Point p = KingdomsMapBridge.getScreenPosition(CoordinatesKt.toId(coordinates));
        // The screen position is read on the calling thread, but the glow is moved on the UI
        // thread.
        mapFragment.getActivity().runOnUiThread(() -> highlightAt(p));
    }

    @Override
    public void startAnimation() {
        // The animation uses the target's screen position at this moment; later map movement is
        // tracked only through notifyViewRendered.
        Point kingdomsMapCenter = KingdomsMapBridge.getScreenPosition(CoordinatesKt.toId(coordinates));
        TutorialAnimationManager.getInstance().playAnimationAt(kingdomsMapCenter.getX(), kingdomsMapCenter.getY());
        TutorialAnimationManager.getInstance().restartAnimation();
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {
        this.activity = activity;

        mapFragment = this.activity.getMapViewFragment();

        mapFragment.setLongPressMenu(TutorialMapLongPressMenu.create(this.activity.getMapViewFragment().getMenuContainer()));

        mapFragment.getMapView().setTutorialValues(coordinates);
        // The initial map location is set to (0, 0), while the tutorial values point at the given
        // coordinates.
        mapFragment.setInitialLocation(new Coordinates(0, 0));

        mapFragment.setEnableGoToLocationButton(false);

        String mockupData = TutorialManager.loadMockUpJson("mockup_attackRobberCamp");
        if (mockupData != null) {
            // Without mockup data the map region data is left as it is.
            KingdomsMapBridge.setMapRegionData(mockupData, mockupData.length());
        }


        startAnimation();
    }


    @Override
    public void setPreviousResources() {

    }

    @Override
    public void stopAnimation() {
        // Stopping only asks the animation manager for a delayed restart.
        TutorialAnimationManager.getInstance().restartAnimationDelayed();
    }
}
