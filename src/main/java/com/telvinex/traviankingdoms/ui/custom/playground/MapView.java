/*
 * Android GL surface view for the playground map that redraws on demand and reports
 * graphics-loading progress over the shared event bus. surfaceCreated posts GFX_LOADING_START.
 * When a GFX_LOADING_END event arrives from this view's own renderer, the view posts
 * CANVAS_INITIALLY_DRAWN. A render is requested on every global tick and on each
 * REQUEST_MAP_REDRAW game event. The view is on the bus only between onResume and onPause, so it
 * handles bus events only while resumed.
 */
package com.telvinex.traviankingdoms.ui.custom.playground;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evralin.isorendering.OpenGLSurfaceView;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.GlobalTick;

/** @see com.evralin.isorendering.OpenGLSurfaceView
*/
public class MapView extends OpenGLSurfaceView implements IPlaygroundView {

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so the platform calls this view's onDraw instead of
        // skipping it.
        setWillNotDraw(false);
    }

    @Override
    public void onGlobalTick(GlobalTick tick)
    {
        requestRender();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.GFX_LOADING_START, this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps a repeated onResume from registering the view twice.
        if (!EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The guard makes an onPause without a matching registration harmless.
        if (EventBusManager.eventBus.isRegistered(this))
            EventBusManager.eventBus.unregister(this);
    }

    @Override
    public void onStop() {

    }

    public void onEventMainThread(AbstractEvent event) {
        if (event instanceof ViewTransitionEvent) {
            // Comparing the dispatcher with mRenderer ignores loading-end events raised by any
            // other source.
            if (event.getType() == ViewTransitionEvent.types.GFX_LOADING_END && event.getDispatcher() == mRenderer) {
                EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.CANVAS_INITIALLY_DRAWN, this));
            }
        }
        else if(event instanceof  GameEvent)
        {
            if(event.getType() == GameEvent.Types.REQUEST_MAP_REDRAW && mRenderer != null)
            {
                requestRender();
            }
        }
    }

    @Override
    public void restoreDefaultView() {

    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void startHideTransition() {

    }
}
