/*
 * Handles each broadcast it receives by logging the intent's action, component and every extra,
 * then asking the shared ConnectionObserver to schedule a connection check.
 */
package com.telvinex.traviankingdoms.connection.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvinex.traviankingdoms.util.TRLog;

public class ConnectionObserverChangeReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		debugIntent(intent, "Connectivity");

		ConnectionObserver.getInstance().scheduleConnectionCheck();
	}

	/**
	 * Logs each extra as a key and value pair, or a single "no extras" line when the intent
	 * carries none.
	 */
	private void debugIntent(Intent intent, String tag) {
		TRLog.i(tag, "action: " + intent.getAction());
		TRLog.i(tag, "component: " + intent.getComponent());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				TRLog.i(tag, "key [" + key + "]: " + extras.get(key));
			}
		} else {
			TRLog.i(tag, "no extras");
		}
	}
}
