/*
 * Fetches a GCM registration token on the service's worker thread, subscribes that token to the
 * "release" topic and records in default shared preferences under "sentTokenToServer" whether both
 * steps finished without an exception. Afterwards a local "registrationComplete" broadcast is
 * sent, so listeners can then read the flag. sendTokenToServer has an empty body, so the token
 * leaves the device only through the topic subscription.
 */
package com.telvinex.traviankingdoms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.telvinex.traviankingdoms.util.TRLog;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

	public RegistrationIntentService() {
		// The name given to IntentService names its worker thread, on which onHandleIntent runs.
		super("RegIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			// getToken makes a blocking network call, which is why it runs here in onHandleIntent
			// and not on the main thread.
			String token = instanceID.getToken(getString(2131170928), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

			TRLog.i("GCM Registration Token: " + token);

			sendTokenToServer(token);

			subscribeTopics(token);

			// Reached only if getToken, sendTokenToServer and subscribeTopics all returned without
			// throwing.
			sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
		} catch (Exception e) {
			TRLog.d("Failed to complete token refresh");
			sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
		}
		// Sent after both the success and the catch path.
		Intent registrationComplete = new Intent("registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	/**
	 * Hook for passing the registration token on; currently does nothing.
	 */
	private void sendTokenToServer(String token) {
	}

	/**
	 * Subscribes to the "release" GCM topic.
	 *
	 * @param token GCM token
	 * @throws IOException if unable to reach the GCM PubSub service
	 */
	private void subscribeTopics(String token) throws IOException {
		TRLog.w("subscribeTopics");
		GcmPubSub pubSub = GcmPubSub.getInstance(this);
		// Builds "/topics/release", the path TravianGcmListenerService matches on.
		String subscribePathTopic = "/topics/".concat("release");
		pubSub.subscribe(token, subscribePathTopic, null);
	}
}
