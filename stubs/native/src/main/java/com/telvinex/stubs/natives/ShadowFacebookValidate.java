// Stand-in for the start of FacebookInitProvider (facebook-core, declared in the app's manifest), which on
// a phone runs before Application.onCreate and calls FacebookSdk.sdkInitialize with the app id and client
// token of the manifest's com.facebook.sdk.* meta-data; Robolectric starts no declared content provider.
// The first Validate.sdkInitialized() of a test (the SDK's check before LoginManager.getInstance() and its
// other entry points) starts the provider as declared, then the real check runs.
package com.telvinex.stubs.natives;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.Validate;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(value = Validate.class, isInAndroidSdk = false)
public class ShadowFacebookValidate {

    static final String CLASS = "com.facebook.internal.Validate";

    private static boolean providerStarted;

    static synchronized void reset() {
        providerStarted = false;
    }

    @Implementation
    protected static void sdkInitialized() {
        startProvider();
        reflector(ValidateReflector.class).sdkInitialized();
    }

    /** Once per test; a check made while the provider's sdkInitialize runs finds it started. */
    private static synchronized void startProvider() {
        if (!providerStarted) {
            providerStarted = true;
            Robolectric.setupContentProvider(FacebookInitProvider.class);
        }
    }

    @ForType(Validate.class)
    interface ValidateReflector {
        @Static
        @Direct
        void sdkInitialized();
    }
}
