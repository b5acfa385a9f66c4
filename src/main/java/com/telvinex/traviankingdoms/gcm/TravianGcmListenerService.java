/*
 * Handles incoming GCM messages. Only those whose sender string contains "release", the topic
 * RegistrationIntentService subscribes to, become a notification. That notification shows the
 * message text under the localized app name and opens the app's launch activity. A static counter
 * rotates the notification id through six values, so at most six stay visible and a seventh
 * replaces an older one.
 */
package com.telvinex.traviankingdoms.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.telvinex.traviankingdoms.R;
import com.google.android.gms.gcm.GcmListenerService;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class TravianGcmListenerService extends GcmListenerService {

	/**
	 * Static, so shared by every instance in the process; it starts again at 0 after a process
	 * restart.
	 */
	private static int notificationCount = 0;

	/**
	 * Called when message is received.
	 *
	 * @param from SenderID of the sender.
	 * @param data Data bundle containing message data as key/value pairs.
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		String message = data.getString("message");
		TRLog.d("From: " + from);
		TRLog.d("Message: " + message);

		// A topic message's sender is the topic path, e.g. "/topics/release"; other messages are
		// only logged.
		if (from.contains("release")) {
			showNotification(message);
		}
	}

	private void showNotification(String message) {
		// Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent,
		// updated in place.
		PendingIntent pi = PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(2130903040)
				.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130903040))
				.setContentTitle(Loca.getString(R.string.app_name))
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pi);
		// Cycles through six notification ids
		notificationCount = (notificationCount + 1) % 6;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Starting from 0, the first message posts id 1, the fifth id 5, the sixth id 0, and the
		// seventh reuses id 1, replacing the first.
		notificationManager.notify(notificationCount, notificationBuilder.build());
	}
}
