// Stand-in for a phone's GestureDetector as far as Robolectric's own shadow of it falls short: that
// shadow keeps the OnDoubleTapListener for tests to read and never hands it to the detector, so a
// detector made with a listener that also listens for double taps (SimpleOnGestureListener) never
// reports onSingleTapConfirmed, onDoubleTap or onDoubleTapEvent under Robolectric; the playground's
// taps on buildings, slots and fields come through onSingleTapConfirmed. Here the listener is kept as
// before and also set on the detector itself, which then runs as on a phone.
package com.telvinex.stubs.natives;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.GestureDetector;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGestureDetector;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(GestureDetector.class)
public class ShadowGestureDetectorTaps extends ShadowGestureDetector {

    static final String CLASS = "android.view.GestureDetector";

    @RealObject
    private GestureDetector detector;

    @Implementation
    @Override
    protected void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        super.setOnDoubleTapListener(listener);
        reflector(DetectorReflector.class, detector).setOnDoubleTapListener(listener);
    }

    @ForType(GestureDetector.class)
    interface DetectorReflector {
        @Direct
        void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener);
    }
}
