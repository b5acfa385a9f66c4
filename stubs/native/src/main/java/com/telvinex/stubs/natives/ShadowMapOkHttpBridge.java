// Stand-in for the native library kingdoms-map-bridge, its side of
// com.telvinex.traviankingdoms.map.MapOkHttpBridge: the answer to a region request that the map
// stand-in sent through MapOkHttpBridge.doRequest comes back here and goes into the map's state.
package com.telvinex.stubs.natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = ShadowMapOkHttpBridge.CLASS, isInAndroidSdk = false)
public class ShadowMapOkHttpBridge {

    static final String CLASS = "com.telvinex.traviankingdoms.map.MapOkHttpBridge";

    @Implementation
    protected static void onResponse(String response, int handle) {
        ShadowKingdomsMapBridge.onRegionResponse(response, handle);
    }
}
