// Stand-in for Fabric Crashlytics (com.crashlytics.android, not served by any registry). Crash
// reporting is not rebuilt: a reported exception goes to the log only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal exception", throwable);
    }
}
