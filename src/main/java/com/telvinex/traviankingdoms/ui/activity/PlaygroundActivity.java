/*
 * Keeps the application's current activity pointing at this screen while it is resumed, and clears
 * it on pause, each time after the superclass call.
 */
package com.telvinex.traviankingdoms.ui.activity;

import com.telvinex.traviankingdoms.TravianApplication;

public class PlaygroundActivity extends Hilt_PlaygroundActivity {

    @Override
    public void onPause() {
        super.onPause();
        TravianApplication.getApplication().setCurrentActivity(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        TravianApplication.getApplication().setCurrentActivity(this);
    }
}
