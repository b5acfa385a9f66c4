// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm, play-services-gcm, not served by
// any registry): the token scope the app asks a GCM token for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
