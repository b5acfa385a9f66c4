// Stand-in for the native library kingdoms-map-bridge as com.telvinex.traviankingdoms.util.services.MapService
// loads it (its companion's init): listed so that Robolectric instruments the class, whose
// System.loadLibrary then does nothing. MapService declares no native method; its own code runs.
package com.telvinex.stubs.natives;

import org.robolectric.annotation.Implements;

@Implements(className = ShadowMapService.CLASS, isInAndroidSdk = false)
public class ShadowMapService {

    static final String CLASS = "com.telvinex.traviankingdoms.util.services.MapService";
}
