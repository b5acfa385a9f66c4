package com.evralin.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Utility class for the real size of the display
 */
public abstract class RealDisplayMetrics {
	/**
	 * Metrics of the display the given activity is shown on, with its real size (including the
	 * areas of system decorations such as the navigation bar).
	 */
	public static DisplayMetrics get(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics;
	}
}
