/*
 * On each process start, compares the package version code with the one stored in private
 * preferences, calls the subclass hook for a fresh install or for each upgrade step, then stores
 * the new code.
 */
package com.evralin.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.evralin.log.RABLog;

public abstract class RABApplication extends Application {	
	private int getLastVersionCode() {
		SharedPreferences prefs = getSharedPreferences("global_app_preferences", MODE_PRIVATE);
		return prefs.getInt("last_version_code", -1);
	}
	
	private void saveVersionCode(int versionCode) {
		SharedPreferences prefs = getSharedPreferences("global_app_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("last_version_code", versionCode);
		editor.commit();
	}
	
	/**
	 * Returns -1 when the package manager cannot find this package.
	 */
	protected int getVersionCode() {
		PackageManager pm = getPackageManager();
	    String packageName = getPackageName();
	    int versionCode = -1;
	    try {
	        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
	        versionCode = packageInfo.versionCode;
	    } catch (NameNotFoundException e) {
	    	RABLog.debug(this, "Error reading application version string: " + e.getLocalizedMessage() + "\n" + e.getStackTrace());
	    }
	    
	    return versionCode;
	}
	
	protected abstract void onFreshInstall(int newVersionCode); 
	
	protected abstract void onUpgrade(int oldVersionCode, int newVersionCode); 
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		int versionCode = getVersionCode();
		int lastVersionCode = getLastVersionCode();
		// i walks from the stored code up to the current one, so stored 3 and current 5 give
		// onUpgrade(3, 4) then onUpgrade(4, 5); a lower current code runs no step.
		int i = lastVersionCode;
		
		if (lastVersionCode == -1) {
			// Fresh install
			onFreshInstall(versionCode);
		} else {
			// This is an upgrade
			while (i < versionCode) {
				onUpgrade(i, i + 1);
				i++;
			}
		}
		// Do NOT write version code before onFreshInstall or onUpgrade finished!
		if (versionCode != lastVersionCode) {
			// Saved only after the hooks return, so a hook that throws leaves the old code stored
			// and the same work runs again on the next start.
			saveVersionCode(versionCode);
		}
	}
}
