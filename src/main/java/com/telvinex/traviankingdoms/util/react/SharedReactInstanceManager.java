package com.telvinex.traviankingdoms.util.react;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.shell.MainReactPackage;
import com.telvinex.traviankingdoms.TravianApplication;

/**
 * The one React instance that the React screens (activities, tutorial and card fragments) share:
 * built on first use for the application, from the JS bundle in the assets.
 */
public final class SharedReactInstanceManager {

    private static ReactInstanceManager instance;

    private SharedReactInstanceManager() {
    }

    public static synchronized ReactInstanceManager getInstance() {
        if (instance == null && TravianApplication.getInstance() != null) {
            instance = ReactInstanceManager.builder()
                    .setApplication(TravianApplication.getInstance())
                    .setBundleAssetName("index.android.bundle")
                    .setJSMainModuleName("index.android")
                    .addPackage(new MainReactPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();
        }
        return instance;
    }
}
