// Stand-in for the Swrve SDK (com.swrve.sdk, not served by any registry): its entry point.
// Analytics is not rebuilt: the instance takes events and sends nothing.
package com.swrve.sdk;

import android.content.Context;
import android.util.Log;

import com.swrve.sdk.config.SwrveConfig;

import java.util.Map;

public class SwrveSDK {

    private static SwrveSDK instance;

    public static synchronized SwrveSDK createInstance(Context context, int appId, String apiKey, SwrveConfig config) {
        if (instance == null) {
            instance = new SwrveSDK();
        }
        return instance;
    }

    /** The instance createInstance made, or null before it. */
    public static synchronized SwrveSDK getInstance() {
        return instance;
    }

    public void event(String name) {
        Log.d("SwrveSDK", "event " + name);
    }

    public void event(String name, Map<String, String> payload) {
        Log.d("SwrveSDK", "event " + name + " " + payload);
    }
}
