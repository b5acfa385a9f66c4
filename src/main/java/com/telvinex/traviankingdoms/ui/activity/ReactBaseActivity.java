/*
 * Base activity that passes back-button, menu-key and lifecycle events to the shared React
 * instance manager when one exists, and otherwise falls back to normal activity behaviour. It also
 * records itself as the application's current activity while resumed and clears that on pause and
 * destroy.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

public class ReactBaseActivity extends AbstractTravianActivity implements DefaultHardwareBackBtnHandler
{

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React when JavaScript does not handle the back press; it goes straight to the
        // platform handling instead of calling onBackPressed here again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (SharedReactInstanceManager.getInstance() != null) {
            SharedReactInstanceManager.getInstance().onBackPressed();
        } else {
            // Standard back button implementation (for example this could close the app)
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options dialog and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU && SharedReactInstanceManager.getInstance() != null) {
            SharedReactInstanceManager.getInstance().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so this activity is already the current one while the resume
        // logic runs.
        TravianApplication.getInstance().setCurrentActivity(this);

        super.onResume();
        if (SharedReactInstanceManager.getInstance() != null) {
            // This activity is passed twice: as the host activity and as the default back-button
            // handler.
            SharedReactInstanceManager.getInstance().onResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        clearCurrentActivityIfThis();
        super.onPause();
        if (SharedReactInstanceManager.getInstance() != null) {
            SharedReactInstanceManager.getInstance().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCurrentActivityIfThis();
    }

}
