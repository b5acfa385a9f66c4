/*
 * Lazily created singleton around the Swrve SDK: initSwrve creates the SDK once for the first user
 * id, and event calls are forwarded only afterwards and while the latest id passed still matches
 * it.
 */
package com.telvinex.traviankingdoms.util.tracking;

import android.app.Activity;

import com.swrve.sdk.SwrveSDK;
import com.swrve.sdk.config.SwrveConfig;

import java.util.Map;

public class SwrveManager {
    private static SwrveManager _instance = null;
    private int userId;
    private boolean initialized = false;
    private Integer swrveUserId = null;

    private SwrveManager() {
    }

    public final static SwrveManager getInstance() {
        if (_instance == null) {
            _instance = new SwrveManager();
        }

        return _instance;
    }

    public void initSwrve(Activity context, int userId) {
        // Kept even on repeat calls, so a later call with another id mutes events without
        // recreating the SDK.
        this.userId = userId;
        if (swrveUserId == null) {
            swrveUserId = userId;
        } else {
            return;
        }

        if ("Live".equals("Live")) {
            SwrveSDK.createInstance(context, 0, "YOUR_LIVE_API_KEY", (SwrveConfig) new SwrveConfig().setUserId(String.valueOf(userId)));
        } else {
            SwrveSDK.createInstance(context, 0, "YOUR_NON_LIVE_API_KEY", (SwrveConfig) new SwrveConfig().setUserId(String.valueOf(userId)));
        }
        initialized = true;
    }

    /**
     * Queue event for the user
     */
    public void event(String name) {
        // Init with 7 then 9 leaves 9 against 7, dropping the event; checking initialized first
        // keeps a null swrveUserId from being unboxed.
        if (!initialized || userId != swrveUserId) return;
        SwrveSDK.getInstance().event(name);
    }

    /**
     * Queue event for the user with payload
     */
    public void event(String name, Map<String, String> payload) {
        if (!initialized || userId != swrveUserId) return;
        SwrveSDK.getInstance().event(name, payload);
    }
}
