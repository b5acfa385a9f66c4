// Stand-in for the window system's part of a SurfaceView: on a phone, the system gives a shown
// SurfaceView its surface before the view's first frame after layout (surfaceCreated, then
// surfaceChanged with its size) and takes it away when the view is hidden or leaves its window
// (surfaceDestroyed). Robolectric's own shadow keeps the callbacks but never calls them, so a view
// that waits for its surface (the playground's village and resource views) never starts drawing. Here
// the callbacks come at the same points: before a draw while the view is shown with a size, and when
// it is hidden or detached. What the app then draws in its onDraw shows in the window's canvas, as on
// a phone. GLSurfaceViews (the map) get theirs from ShadowGLSurfaceViewSurface, with the GL stack's
// stand-in.
package com.telvinex.stubs.natives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowSurfaceViewSurface extends ShadowSurfaceView {

    static final String CLASS = "android.view.SurfaceView";

    @RealObject
    private SurfaceView surfaceView;

    private boolean surfaceCreated;

    private Bitmap frame;

    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        updateSurface();
        return true;
    };

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(surfaceView instanceof GLSurfaceView)) {
            surfaceView.getViewTreeObserver().addOnPreDrawListener(preDraw);
        }
    }

    @Implementation
    protected void onDetachedFromWindow() {
        surfaceView.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        if (surfaceCreated) {
            surfaceCreated = false;
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
    }

    private void updateSurface() {
        boolean shown = surfaceView.isShown() && surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0;
        if (shown == surfaceCreated) {
            if (shown && surfaceView.isDirty()) {
                drawFrame();
            }
            return;
        }
        surfaceCreated = shown;
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            if (shown) {
                callback.surfaceCreated(getFakeSurfaceHolder());
                callback.surfaceChanged(getFakeSurfaceHolder(), PixelFormat.RGBA_8888, surfaceView.getWidth(), surfaceView.getHeight());
            } else {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
    }

    private void drawFrame() {
        if (frame == null || frame.getWidth() != surfaceView.getWidth() || frame.getHeight() != surfaceView.getHeight()) {
            frame = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        }
        surfaceView.draw(new Canvas(frame));
    }
}
