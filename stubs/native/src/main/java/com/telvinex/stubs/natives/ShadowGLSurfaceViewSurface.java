// The GLSurfaceView part of ShadowSurfaceViewSurface (a GLSurfaceView's shadow must be of the type that
// shadows SurfaceView, whose methods it runs): as Robolectric's own GLSurfaceView shadow, which this
// replaces, onPause and onResume do nothing, and after each test the GL threads of the views made in it
// are asked to end. A GLSurfaceView gets no surface: the GL renderer is not rebuilt.
package com.telvinex.stubs.natives;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewSurface extends ShadowSurfaceViewSurface {

    static final String CLASS = "android.opengl.GLSurfaceView";

    private static final ConcurrentLinkedQueue<WeakReference<GLSurfaceView>> VIEWS = new ConcurrentLinkedQueue<>();

    @RealObject
    private GLSurfaceView glSurfaceView;

    @Filter(order = Filter.Order.AFTER)
    protected void __constructor__(Context context) {
        VIEWS.add(new WeakReference<>(glSurfaceView));
    }

    @Filter(order = Filter.Order.AFTER)
    protected void __constructor__(Context context, AttributeSet attrs) {
        VIEWS.add(new WeakReference<>(glSurfaceView));
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }

    static void endGlThreads() {
        for (WeakReference<GLSurfaceView> ref; (ref = VIEWS.poll()) != null; ) {
            GLSurfaceView view = ref.get();
            Object thread = view == null ? null : ReflectionHelpers.getField(view, "mGLThread");
            if (thread != null) {
                ReflectionHelpers.callInstanceMethod(thread, "requestExitAndWait");
            }
        }
    }
}
