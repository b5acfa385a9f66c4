package com.telvinex.traviankingdoms.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.mobileapptracker.Tracker;

/*
    Broadcast receiver for attribution tracking
*/
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Forwards the intent to the tracking SDK receivers
        new AdjustReferrerReceiver().onReceive(context, intent);
        // Both tracking SDK receivers get the same intent in this order. Each is a new instance
        // per broadcast.
        new Tracker().onReceive(context, intent);
    }
}
