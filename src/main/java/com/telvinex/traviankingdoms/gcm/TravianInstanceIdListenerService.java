/*
 * Restarts RegistrationIntentService when the token is refreshed, so a new token is fetched and
 * subscribed to the "release" topic again.
 */
package com.telvinex.traviankingdoms.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class TravianInstanceIdListenerService extends InstanceIDListenerService {
	@Override
	public void onTokenRefresh() {
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}
}
