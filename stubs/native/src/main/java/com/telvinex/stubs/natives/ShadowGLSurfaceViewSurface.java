// The GLSurfaceView part of the window system's stand-in (ShadowSurfaceViewSurface: a GLSurfaceView's
// shadow must be of the type that shadows SurfaceView, whose methods it runs), with the rest of the
// phone's OpenGL ES stack behind it: EGL, the GL thread and the GPU, none of which a JVM has
// (Robolectric's own shadow leaves the GL thread waiting for a surface that never comes, so a renderer
// never draws). The GLSurfaceView's own calls are kept: once the view is laid out in its window, the
// surface is created and its holder's callbacks are told (surfaceCreated, surfaceChanged with the
// view's size), as the window manager does; then the view's renderer gets onSurfaceCreated,
// onSurfaceChanged and a frame every FRAME_MILLIS while resumed (continuously, or once a requestRender
// in RENDERMODE_WHEN_DIRTY), on the main looper in place of the GL thread. Its GL is a stand-in whose
// glClearColor / glClear fill the surface, a bitmap of the view's size; the other GL calls do nothing.
// During a frame frameCanvas() is that surface, so that a native renderer's stand-in
// (ShadowKingdomsMapBridge) draws into it. The surface shows as the view's background (on a phone the
// compositor shows it in the view's place, under the window's other views), so that a screenshot of the
// window holds what the renderer drew.
package com.telvinex.stubs.natives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GLSurfaceView.class)
public class ShadowGLSurfaceViewSurface extends ShadowSurfaceViewSurface {

    static final String CLASS = "android.opengl.GLSurfaceView";
    /** The display's refresh: a frame each 16 ms. */
    private static final long FRAME_MILLIS = 16;

    /** The surface the running frame draws into; null between frames. */
    private static Canvas frame;

    @RealObject
    private GLSurfaceView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable drawFrame = this::drawFrame;
    private final View.OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> handler.post(this::updateSurface);

    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean paused;
    private boolean renderRequested = true;
    private boolean frameScheduled;
    /** The window's surface for the view, while it has one. */
    private Bitmap surface;
    private boolean surfaceNew;
    private boolean sizeNew;
    private int clearColor = Color.BLACK;

    /** The canvas of the surface that the running frame draws into, or null outside a frame. */
    static Canvas frameCanvas() {
        return frame;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        schedule();
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        renderRequested = true;
        schedule();
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        handler.post(r);
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
        renderRequested = true;
        schedule();
    }

    @Implementation
    protected void onAttachedToWindow() {
        view.addOnLayoutChangeListener(layoutListener);
        handler.post(this::updateSurface);
    }

    /** The window takes the surface away. */
    @Implementation
    protected void onDetachedFromWindow() {
        view.removeOnLayoutChangeListener(layoutListener);
        if (surface != null) {
            for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        surfaceNew = true;
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        surface = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        sizeNew = true;
        if (!(view.getBackground() instanceof SurfaceDrawable)) {
            view.setBackground(new SurfaceDrawable());
        }
        requestRender();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    /** The window manager's part: a laid-out view in a window has a surface of its size. */
    private void updateSurface() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (!view.isAttachedToWindow() || width <= 0 || height <= 0
                || surface != null && surface.getWidth() == width && surface.getHeight() == height) {
            return;
        }
        boolean created = surface == null;
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            if (created) {
                callback.surfaceCreated(holder);
            }
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        }
    }

    private void schedule() {
        if (!frameScheduled && surface != null && !paused) {
            frameScheduled = true;
            handler.postDelayed(drawFrame, FRAME_MILLIS);
        }
    }

    /** One pass of the GL thread's loop. */
    private void drawFrame() {
        frameScheduled = false;
        if (renderer == null || surface == null || paused
                || !renderRequested && renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            return;
        }
        renderRequested = false;
        GL10 gl = gl();
        frame = new Canvas(surface);
        try {
            if (surfaceNew) {
                surfaceNew = false;
                renderer.onSurfaceCreated(gl, null);
            }
            if (sizeNew) {
                sizeNew = false;
                renderer.onSurfaceChanged(gl, surface.getWidth(), surface.getHeight());
            }
            renderer.onDrawFrame(gl);
        } finally {
            frame = null;
        }
        view.invalidate();
        if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            schedule();
        }
    }

    /** The GPU's GL: clearing fills the surface with the clear colour (opaque); all else does nothing. */
    private GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glClearColor":
                    clearColor = Color.rgb((float) args[0], (float) args[1], (float) args[2]);
                    break;
                case "glClear":
                    if ((((int) args[0]) & GL10.GL_COLOR_BUFFER_BIT) != 0 && frame != null) {
                        frame.drawColor(clearColor, PorterDuff.Mode.SRC);
                    }
                    break;
                default:
                    break;
            }
            Class<?> type = method.getReturnType();
            return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
        });
    }

    /** The surface, as the compositor shows it in the view's place. */
    private class SurfaceDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (surface != null) {
                canvas.drawBitmap(surface, 0, 0, null);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
