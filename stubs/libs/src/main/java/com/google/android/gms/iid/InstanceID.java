// Stand-in for the Instance ID API (com.google.android.gms.iid, play-services-iid, not served by any
// registry): GCM tokens. GCM is not rebuilt: the service is not available, which the caller takes
// as a failed registration.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class InstanceID {

    private static final InstanceID INSTANCE = new InstanceID();

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
