// Stand-in for the native libraries kingdoms-map-bridge, travianconnection and isorendering: registers
// the shadows that answer their native methods with Robolectric, for every sandbox, as a
// ShadowProvider found through META-INF/services. Robolectric instruments each listed class (its
// System.loadLibrary then does nothing) and routes its native methods to the shadow. It also registers
// the stand-ins for the start of the Firebase and Facebook SDKs' init providers (ShadowFirebaseApp,
// ShadowFacebookValidate), which Robolectric does not start before Application.onCreate, and the
// stand-in for AppsFlyer's reporting (ShadowAppsFlyerLib), which cannot run on a JVM, the phone's
// credential service behind Google sign-in (ShadowCredentialManager), and the window
// system's surfaces for SurfaceViews (ShadowSurfaceViewSurface, with ShadowGLSurfaceViewSurface and the
// GL stack that the map draws through), which Robolectric's shadow never hands out, and a GestureDetector's double-tap listener, which Robolectric's
// shadow withholds from the detector (ShadowGestureDetectorTaps). This provider comes before
// Robolectric's own (providers of one priority go by name), so its shadows of those classes are taken.
package com.telvinex.stubs.natives;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class NativeStandIns implements ShadowProvider {

    private static final Map<String, String> SHADOWS = new LinkedHashMap<>();

    static {
        SHADOWS.put(ShadowKingdomsMapBridge.CLASS, ShadowKingdomsMapBridge.class.getName());
        SHADOWS.put(ShadowMapOkHttpBridge.CLASS, ShadowMapOkHttpBridge.class.getName());
        SHADOWS.put(ShadowMapService.CLASS, ShadowMapService.class.getName());
        SHADOWS.put(ShadowConnectionHandler.CLASS, ShadowConnectionHandler.class.getName());
        SHADOWS.put(ShadowMellonController.CLASS, ShadowMellonController.class.getName());
        SHADOWS.put(ShadowSAIController.CLASS, ShadowSAIController.class.getName());
        SHADOWS.put(ShadowTravianBridge.CLASS, ShadowTravianBridge.class.getName());
        SHADOWS.put(ShadowFirebaseApp.CLASS, ShadowFirebaseApp.class.getName());
        SHADOWS.put(ShadowFacebookValidate.CLASS, ShadowFacebookValidate.class.getName());
        SHADOWS.put(ShadowAppsFlyerLib.CLASS, ShadowAppsFlyerLib.class.getName());
        SHADOWS.put(ShadowSurfaceViewSurface.CLASS, ShadowSurfaceViewSurface.class.getName());
        SHADOWS.put(ShadowGLSurfaceViewSurface.CLASS, ShadowGLSurfaceViewSurface.class.getName());
        SHADOWS.put(ShadowGestureDetectorTaps.CLASS, ShadowGestureDetectorTaps.class.getName());
        SHADOWS.put(ShadowCredentialManager.CLASS, ShadowCredentialManager.class.getName());
    }

    /** Each test starts with an empty map, no old connection set-up and its init providers not yet started. */
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowKingdomsMapBridge.reset();
        ShadowConnectionHandler.reset();
        ShadowTravianBridge.reset();
        ShadowFirebaseApp.reset();
        ShadowFacebookValidate.reset();
    }

    /** The shadowed classes themselves (a class name also serves as the prefix to instrument). */
    @Override
    public String[] getProvidedPackageNames() {
        return SHADOWS.keySet().toArray(new String[0]);
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return SHADOWS.entrySet();
    }
}
