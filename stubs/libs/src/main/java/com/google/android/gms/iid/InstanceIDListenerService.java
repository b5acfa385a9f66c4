// Stand-in for the Instance ID API (com.google.android.gms.iid, play-services-iid, not served by any
// registry): the service told when the GCM token must be fetched again. GCM is not rebuilt; it is
// never told.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
