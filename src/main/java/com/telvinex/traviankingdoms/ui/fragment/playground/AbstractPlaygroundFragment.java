/*
 * Retained base fragment that hosts a playground view and turns raw touches into building
 * gestures. onViewCreated looks up the surface view and the activity's drag menu container, has
 * the subclass build the long-press menu, and attaches a touch listener. Each touch goes to the
 * gesture detector, then the long-press menu, then the playground view, stopping at the first one
 * that consumes it. Show-press and long-press gestures are hit-tested against the content layer
 * and forwarded to overridable building hooks. onStart and onStop tie the playground view to the
 * activity ticker and the event bus, and bindVillage and updateVillage store the village that
 * subclasses render.
 */
package com.telvinex.traviankingdoms.ui.fragment.playground;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.LongPressMenu;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.custom.playground.IPlaygroundView;
import com.telvinex.traviankingdoms.util.EventBusManager;

public abstract class AbstractPlaygroundFragment extends Fragment
{
    /**
     * Found by id in onViewCreated and null until then; the lifecycle methods check for null
     * before use.
     */
    private IPlaygroundView playgroundView;
    private FrameLayout menuContainer;
    /**
     * Created only when the activity has a menu container; subclasses may replace it.
     */
    protected LongPressMenu longPressMenu;
    private GestureDetectorCompat gestureDetector;
    protected Village village;
    /**
     * Set by bindVillage; subclasses call it to report a model change.
     */
    ModelChangeListener modelChangeListener;
    /**
     * System tap timeout, used to reject presses held too long to count as a tap.
     */
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * Acts only for a native playground view that can interact and has a content layer; the
     * building is found at the event's view coordinates, and a miss does nothing.
     */
    protected void handleShowPress(MotionEvent e)
    {
        if (getPlaygroundView() instanceof AbstractNativePlaygroundView) {
            AbstractNativePlaygroundView view = (AbstractNativePlaygroundView) getPlaygroundView();
            if (view.canInteract() && view.getContentLayer() != null) {
                Building touchedBuilding = view.getContentLayer().getBuildingAt(e.getX(), e.getY());
                if (touchedBuilding != null) {
                    onShowPressBuilding(e, touchedBuilding);
                }
            }
        }
    }

    /**
     * No-op hook, reached from handleLongPress only when a building was hit.
     */
    protected void onLongPressBuilding(MotionEvent event, Building building) {

    }

    /**
     * No-op hook, reached from handleShowPress only when a building was hit.
     */
    protected void onShowPressBuilding(MotionEvent event, Building building) {

    }

    /**
     * Returns false by default, so the tap is not consumed and the touch goes on down the chain.
     */
    protected boolean onSingleTap(MotionEvent e)
    {
        return false;
    }

    protected void handleLongPress(MotionEvent e)
    {
        if (getPlaygroundView() instanceof AbstractNativePlaygroundView) {
            AbstractNativePlaygroundView view = (AbstractNativePlaygroundView) getPlaygroundView();
            if (view.canInteract() && view.getContentLayer() != null) {
                Building touchedBuilding = view.getContentLayer().getBuildingAt(e.getX(), e.getY());
                if (touchedBuilding != null) {
                    onLongPressBuilding(e, touchedBuilding);
                }
            }
        }
    }

    /**
     * Posts CLOSE_QUEUES on every touch event, moves included, before dispatching; returns false
     * when there is no view or it is disabled, so the touch is left unconsumed.
     */
    private boolean dispatchTouchWithHud(View v, MotionEvent event)
    {
        boolean success = false;

        if (playgroundView != null && playgroundView.isEnabled()) {
            // Close open queues in the HUD
            EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.CLOSE_QUEUES, this));

            // Pass the touch to the gesture detector, the long press menu and the playground view in turn
            success = gestureDetector.onTouchEvent(event);
            // Short-circuits, so the menu sees the event only if the detector did not consume it,
            // and the playground view only if neither did.
            if (!success && longPressMenu != null) success = longPressMenu.handleTouch(event);
            if (!success) success = playgroundView.handleTouch(event);
        }

        return success;
    }

    /**
     * Same chain as dispatchTouchWithHud but posts no HUD event.
     */
    private boolean dispatchTouch(View v, MotionEvent motionEvent) {
        boolean success = false;

        if (playgroundView.isEnabled()) {
            // Pass the touch to the gesture detector, the long press menu and the playground view in turn
            success = gestureDetector.onTouchEvent(motionEvent);
            if (!success) success = longPressMenu.handleTouch(motionEvent);
            if (!success) success = playgroundView.handleTouch(motionEvent);
        }

        return success;
    }

    protected abstract LongPressMenu createLongPressMenu(FrameLayout menuContainer);

    public LongPressMenu getLongPressMenu()
    {
        return longPressMenu;
    }

    public FrameLayout getMenuContainer()
    {
        return menuContainer;
    }

    public abstract void clearContent();

    /**
     * Only stores both values; subclasses override it to load or refresh content.
     */
    public void bindVillage(Village v, ModelChangeListener modelChangeListener)
    {
        village = v;
        this.modelChangeListener = modelChangeListener;
    }

    /**
     * Called from onViewCreated; the detector is built only while the fragment has an activity,
     * and the listener is set only once the view exists.
     */
    public void attachTouchListener()
    {
        if (getActivity() != null) {
            gestureDetector = new GestureDetectorCompat(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                        // A press held longer than tapTimeout between its down time and this
                        // event's time is not treated as a tap.
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // Don't trigger if the press was too long
                            if (e.getEventTime() - e.getDownTime() > tapTimeout)
                                return false;

                            // Handle as single tap
                            return AbstractPlaygroundFragment.this.onSingleTap(e);
                        }

                        public void onShowPress(MotionEvent e) {
                            AbstractPlaygroundFragment.this.handleShowPress(e);
                        }

                        public void onLongPress(MotionEvent e) {

                            AbstractPlaygroundFragment.this.handleLongPress(e);
                            // Calls the parent after the building hook so the listener's default
                            // long-press handling still runs.
                            super.onLongPress(e);
                        }
                    });
        }

        if (getView() != null) {
            getView().setOnTouchListener((v, event) -> dispatchTouchWithHud(v, event));
        }
    }

    /**
     * Variant without HUD events: double taps are consumed, and long and show presses are dropped,
     * so the building hooks never fire.
     */
    public void attachTouchListenerNoHud()
    {
        gestureDetector = new GestureDetectorCompat(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {

                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Handle as single tap
                        return onSingleTap(e);
                    }

                    public boolean onDoubleTap(MotionEvent e) {
                        return true;
                    }

                    public void onLongPress(MotionEvent e) {
                        // Ignore long presses
                    }

                    public void onShowPress(MotionEvent e) {
                        // Ignore show presses
                    }
                });

        if (getView() != null) {
            getView().setOnTouchListener((v, event) -> dispatchTouch(v, event));
        }
    }

    public IPlaygroundView getPlaygroundView()
    {
        return playgroundView;
    }

    /**
     * Aborts any menu still showing so it is not left open while the fragment is paused.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (longPressMenu != null) longPressMenu.abortShown(true);
    }

    /**
     * The playground view receives ticks only between onStart and onStop; this fragment also joins
     * the event bus here.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if (playgroundView != null) {
            playgroundView.onStart();
            ((AbstractTravianActivity) getActivity()).getGlobalTick().addOnTickListener(playgroundView);
        }
        EventBusManager.eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        if (playgroundView != null) {
            playgroundView.onStop();
            ((AbstractTravianActivity) getActivity()).getGlobalTick().removeOnTickListener(playgroundView);
        }

        // The check keeps onStop from unregistering a fragment that is not registered.
        if (EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.unregister(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned again each time a view is created, since the retained instance outlives its
        // views.
        playgroundView = view.findViewById(R.id.surfaceView);

        menuContainer = getActivity().findViewById(R.id.dragmenuContainer);
        // The container belongs to the activity, not to this view; clearing it first stops menus
        // from piling up when the view is recreated.
        if (menuContainer != null) {
            // Remove previous instances
            menuContainer.removeAllViews();

            // Create the long press menu
            longPressMenu = createLongPressMenu(menuContainer);
        }

        attachTouchListener();
    }

    public void refreshVillage()
    {

    }

    /**
     * Empty handler for ViewTransitionEvent from the bus joined in onStart; subclasses may
     * override it.
     */
    public void onEventMainThread(ViewTransitionEvent event)
    {

    }

    public boolean isSwipeEnabled()
    {
        return true;
    }

    /**
     * Whether binding a village waits for loaders, so the activity shows its spinner meanwhile.
     */
    public boolean needsLoadingIndicator()
    {
        return true;
    }

    public abstract void onVillageUnloaded();

    public abstract void onVillageLoaded();

    /**
     * Replaces the village and calls refreshVillage, which does nothing here.
     */
    public void updateVillage(Village v)
    {
        village = v;
        refreshVillage();
    }

    public void restoreDefaultView()
    {
        if (playgroundView != null) playgroundView.restoreDefaultView();
    }

    /**
     * Retaining the instance keeps fields such as village across activity recreation, while the
     * view and onViewCreated are rebuilt.
     */
    public AbstractPlaygroundFragment()
    {
        setRetainInstance(true);
    }

    /**
     * Callback stored by bindVillage to signal that the model behind the view has changed.
     */
    public interface ModelChangeListener
    {
        void onModelChanged();
    }

    public void startHideTransition() {
        playgroundView.startHideTransition();
    }
}
