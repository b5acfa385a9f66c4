// Stand-in for MobileAppTracker (com.mobileapptracker, not served by any registry): its install
// referrer receiver. Attribution tracking is not rebuilt: the broadcast is taken and dropped.
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Tracker extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
