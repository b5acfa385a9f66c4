// Stand-in for the start of FirebaseInitProvider (firebase-common, declared in the app's manifest), which
// on a phone runs before Application.onCreate and creates the default FirebaseApp from the ids in
// res/values/init.xml; Robolectric starts no declared content provider. The first
// FirebaseApp.getInstance() of a test (FirebaseMessaging, FirebaseCrashlytics and the other
// getInstance() calls go through it) starts the provider as declared, then the real method answers.
// Robolectric binds no service for real (a bound connection gets a null binder), so the sessions SDK's
// lifecycle service is declared unbindable first: its client then takes its own path for a service
// that cannot be bound, and the SDK's other parts run on.
package com.telvinex.stubs.natives;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.ComponentName;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(value = FirebaseApp.class, isInAndroidSdk = false)
public class ShadowFirebaseApp {

    static final String CLASS = "com.google.firebase.FirebaseApp";

    private static final String SESSION_LIFECYCLE_SERVICE = "com.google.firebase.sessions.SessionLifecycleService";

    private static boolean providerStarted;

    static synchronized void reset() {
        providerStarted = false;
    }

    @Implementation
    protected static FirebaseApp getInstance() {
        startProvider();
        return reflector(FirebaseAppReflector.class).getInstance();
    }

    /** Once per test; the provider's own FirebaseApp.initializeApp comes back here and finds it started. */
    private static synchronized void startProvider() {
        if (!providerStarted) {
            providerStarted = true;
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, SESSION_LIFECYCLE_SERVICE));
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
        }
    }

    @ForType(FirebaseApp.class)
    interface FirebaseAppReflector {
        @Static
        @Direct
        FirebaseApp getInstance();
    }
}
