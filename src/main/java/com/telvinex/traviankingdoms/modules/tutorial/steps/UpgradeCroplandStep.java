/*
 * Runs a tutorial step that points the player at one resource field and lets them open its upgrade
 * menu. startStep must run first because it sets the activity and fragment fields that every other
 * method uses. It hides parts of the info bar and installs a tutorial long-press menu. It installs
 * a touch handler that only reacts when the touched layer equals locationIndex, and schedules the
 * hint animation. Rendering and view-transition events keep the animation placed and restart it.
 * endStep undoes the menu, touch listener and event-bus registration.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.modules.tutorial.IInteractionHandler;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialUpgradeLongPressMenu;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.custom.playground.ResourceView;
import com.telvinex.traviankingdoms.ui.fragment.playground.ResourceViewFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;

public class UpgradeCroplandStep extends TutorialsStep
{
    /**
     * Used both as the key into BuildingLocations.locations and as the value compared with the
     * content layer index under a touch, so both must use the same numbering.
     */
    private int locationIndex;
    /**
     * Null until startStep runs; every other method dereferences it.
     */
    private AbstractPlaygroundActivity playgroundActivity;
    private ResourceViewFragment resourceViewFragment;


    public UpgradeCroplandStep(int locationIndex)
    {
        super();
        this.locationIndex = locationIndex;
    }

    @Override
    public void endStep()
    {
        // Closes the tutorial menu and restores the fragment's normal touch handling before the
        // animation is hidden.
        playgroundActivity.getCurrentFragment().getLongPressMenu().abortShown(false);
        playgroundActivity.getCurrentFragment().attachTouchListener();
        playgroundActivity.getVillageViewFragment().refreshVillage();
        TutorialAnimationManager.getInstance().hide();

        // Pairs with the register call in startStep, so onEventMainThread stops receiving events
        // once the step is over.
        EventBusManager.eventBus.unregister(this);
    }

    @Override
    public void notifyViewRendered(AbstractNativePlaygroundView view)
    {
        // While the upgrade menu is open the animation layer is left where it is.
        if (resourceViewFragment.getLongPressMenu().isShown()) {
            return;
        }

        if (view == null) {
            return;
        }

        // Only a ResourceView triggers repositioning; the screen point is converted to map
        // coordinates the same way startAnimation does it.
        if (view instanceof ResourceView) {
            PointF location = BuildingLocations.slotLocations.get(locationIndex);
            PointF mapPoint = playgroundActivity.getResourceViewFragment().getNativePlaygroundView().screenToMap(location);
            TutorialAnimationManager.getInstance().moveAnimationLayerTo(mapPoint.x, mapPoint.y);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ViewTransitionEvent event)
    {
        // Only TRANSITION_END is handled; every other transition type is ignored.
        if (event.getType() == ViewTransitionEvent.types.TRANSITION_END) {
            final OptionsBar optionsBar = playgroundActivity.getOptionsBar();

            if (optionsBar != null) {
                // The disabling is queued on the button view instead of being applied inline.
                optionsBar.getView().findViewById(R.id.btnRes).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        optionsBar.getView().findViewById(R.id.btnRes).setEnabled(false);
                    }
                });
                TravianApplication.replaceAndPostDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The step may have ended during the 1500 ms wait, so the animation is
                        // replayed only while it is still active.
                        if (getIsActive()) {
                            startAnimation();
                        }
                    }

                }, 1500);
            }
        }
    }

    @Override
    public void setPreviousResources()
    {
        // Puts the fragment's own interaction handler back in place of the tutorial handler
        // installed by startStep, and re-creates the gesture detectors that startStep disabled.
        resourceViewFragment.setupInteractionHandler();
        playgroundActivity.getCurrentFragment().attachTouchListener();
        resourceViewFragment.getNativePlaygroundView().initGestureDetectors();
    }

    @Override
    public void startAnimation()
    {
        if (!getIsActive()) {
            return;
        }

        // The stored point is converted with screenToMap, and the animation plays at the resulting
        // map coordinates.
        PointF location = BuildingLocations.slotLocations.get(locationIndex);
        PointF mapPoint = playgroundActivity.getResourceViewFragment().getNativePlaygroundView().screenToMap(location);
        TutorialAnimationManager.getInstance().playAnimationAt(mapPoint.x, mapPoint.y);
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity)
    {
        this.playgroundActivity = activity;
        activity.getInfoBar().setHighlighted(false);
        playgroundActivity.getOptionsBar().requireView().findViewById(R.id.btnQuests_layout).setVisibility(View.INVISIBLE);
        playgroundActivity.getInfoBar().hideResources();
        playgroundActivity.getOptionsBar().requireView().findViewById(R.id.btnReports_layout).setVisibility(View.INVISIBLE);
        TutorialAnimationManager.getInstance().hideGlow();
        resourceViewFragment = playgroundActivity.getResourceViewFragment();
        resourceViewFragment.restoreDefaultView();

        // If the native view does not exist yet, surface reattachment and gesture disabling are
        // skipped.
        if (resourceViewFragment.getNativePlaygroundView() != null) {
            resourceViewFragment.reattachSurfaceView();
            resourceViewFragment.getNativePlaygroundView().disableGestures();
        }

        resourceViewFragment.setLongPressMenu(TutorialUpgradeLongPressMenu.create(playgroundActivity.getMapViewFragment().getMenuContainer()));
        // The click listener is empty, so clicks on the tutorial menu trigger nothing in this
        // step.
        resourceViewFragment.getLongPressMenu().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        Fragment optionsBar = playgroundActivity.getOptionsBar();

        if (optionsBar != null && optionsBar.getView() != null) {
            // Disabling the village button keeps the player from switching views during the step;
            // this is skipped if the options bar has no view yet.
            optionsBar.getView().findViewById(R.id.btnVillage).setEnabled(false);
        }

        resourceViewFragment.setInteractionHandler(new IInteractionHandler()
        {
            @Override
            public void onBuildingTouched(MotionEvent event, Building selectedBuilding)
            {
                // The touch is mapped to a layer index. Only a match opens the press feedback:
                // with locationIndex 3, touching layer 3 stops the animation and touching layer 5
                // does nothing.
                int layer = resourceViewFragment.getNativePlaygroundView().getContentLayer().getAreaIdAt(event.getX(), event.getY());

                if (locationIndex == layer) {
                    stopAnimation();
                    resourceViewFragment.getLongPressMenu().showPress(event.getX(), event.getY());
                }
            }
            @Override
            public void onBuildingDragged(Building selectedBuilding, float x, float y)
            {
                int layer = resourceViewFragment.getNativePlaygroundView().getContentLayer().getAreaIdAt(x, y);

                // On a long press over the target field, the menu is filled with the selected
                // building and the playground model before it is shown at the press point.
                if (locationIndex == layer) {
                    stopAnimation();
                    ((TutorialUpgradeLongPressMenu) resourceViewFragment.getLongPressMenu()).setData(selectedBuilding, resourceViewFragment.getPlaygroundModel().village);
                    resourceViewFragment.getLongPressMenu().showAt(x, y);
                }
            }

            @Override
            public void onBuildingSelected(Building selectedBuilding)
            {
                // Any crop building stops the animation, not only the one at locationIndex.
                if (selectedBuilding.getBuildingType() == Building.BuildingType.CROP) {
                    stopAnimation();
                }
            }

            @Override
            public boolean consumeTouch(MotionEvent event)
            {
                int layer = resourceViewFragment.getNativePlaygroundView().getContentLayer().getAreaIdAt(event.getX(), event.getY());

                if (locationIndex == layer) {
                    stopAnimation();
                }

                // Always returns false, reporting the touch as not consumed.
                return false;
            }
        });

        EventBusManager.eventBus.register(this);

        // The Handler uses the calling thread's looper, so the first startAnimation runs there 200
        // ms later.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                startAnimation();
            }
        }, 200);
    }

    @Override
    public void stopAnimation()
    {
        // Does not end the hint for good; the manager is asked to restart it after a delay.
        TutorialAnimationManager.getInstance().restartAnimationDelayed();
    }
}
