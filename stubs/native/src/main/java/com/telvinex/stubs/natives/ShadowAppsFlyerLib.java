// Stand-in for the AppsFlyer SDK's attribution and event reporting (af-android-sdk 6.13.0, served; ad
// attribution is not rebuilt). Its implementation class, the one AppsFlyerLib.getInstance() returns,
// starts background work that loads parts of the SDK as dex at run time, which a JVM cannot do (an
// uncaught error on an SDK thread ends the app). Here init, start and logEvent take the call and send
// nothing; the app's calls after them run as they would with no network.
package com.telvinex.stubs.natives;

import android.content.Context;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = ShadowAppsFlyerLib.CLASS, isInAndroidSdk = false)
public class ShadowAppsFlyerLib {

    static final String CLASS = "com.appsflyer.internal.AFb1vSDK";

    @RealObject
    private AppsFlyerLib realObject;

    @Implementation
    protected AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return realObject;
    }

    @Implementation
    protected void start(Context context) {
    }

    @Implementation
    protected void logEvent(Context context, String event, Map<String, Object> values) {
    }
}
