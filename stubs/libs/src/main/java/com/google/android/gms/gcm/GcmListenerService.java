// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm, play-services-gcm, not served by
// any registry): the service a GCM message is handed to. GCM is not rebuilt; no message arrives.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
