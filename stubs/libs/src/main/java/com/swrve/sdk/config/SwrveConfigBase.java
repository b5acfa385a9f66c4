// Stand-in for the Swrve SDK (com.swrve.sdk.config, not served by any registry): the settings a
// Swrve instance is created with; only the user id is set by the app.
package com.swrve.sdk.config;

public abstract class SwrveConfigBase {

    private String userId;

    public SwrveConfigBase setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
