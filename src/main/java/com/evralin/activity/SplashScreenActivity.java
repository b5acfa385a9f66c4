/*
 * Shows a splash activity that, once resumed, waits splashDelay milliseconds on a main-thread
 * Handler, then starts nextIntent and finishes itself; pausing first cancels the pending switch.
 */
package com.evralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evralin.log.RABLog;

public class SplashScreenActivity extends Activity {
	private class SplashScreenTimeoutRunnable implements Runnable {

		@Override
		public void run() {
			// Without a target intent the splash stays on screen and the error is only logged.
			if (nextIntent == null) {
				RABLog.error(this, "Next activity Intent not set! Cannot go on!");
				return;
			}
			
			// Switch to next activity
			startActivity(nextIntent);
			finish();
				
			// Transition animations are applied right after startActivity and finish, and only
			// when both resource ids are non-negative; -1 keeps the default transition.
			if (enterAnim >= 0 && exitAnim >= 0) {
				overridePendingTransition(enterAnim, exitAnim);
			}
		}

	}

	private int splashDelay = -1; 
	private int enterAnim = -1;
	private int exitAnim = -1;
	
	private Handler handler = new Handler();
	
	private SplashScreenTimeoutRunnable timeoutRunnable;

	private Intent nextIntent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		if (timeoutRunnable != null) {
			handler.removeCallbacks(timeoutRunnable);
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (splashDelay >= 0) {
			// Post timeout handler 
			timeoutRunnable = new SplashScreenTimeoutRunnable();
			handler.postDelayed(timeoutRunnable, splashDelay);
		}
	}

}
