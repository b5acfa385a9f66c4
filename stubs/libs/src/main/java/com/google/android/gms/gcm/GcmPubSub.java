// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm, play-services-gcm, not served by
// any registry): topic subscription. GCM is not rebuilt: the service is not available, which the
// caller takes as a failed registration.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class GcmPubSub {

    private static final GcmPubSub INSTANCE = new GcmPubSub();

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
