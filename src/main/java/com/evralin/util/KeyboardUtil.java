package com.evralin.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class for keyboard manipulations
 */
public abstract class KeyboardUtil {
	/**
	 * Hides keyboard from given activity if keyboard is currently active
	 * 
	 * @return true, if keyboard is hidden, false if already hidden or error
	 */
	public static boolean hideKeyboard(Activity activity) {
		// Only this overload checks for null. The two-argument overload needs a non-null context
		// and view.
		if (activity == null) {
			return false;
		}
		
		View view = activity.getCurrentFocus();
		
		// If no view currently has focus, use the content view, just so we can grab a window token from it
		if (view == null) {
			view = activity.findViewById(android.R.id.content);
		}
		
		// Without any view there is no window token, so nothing can be hidden.
		if (view == null) {
			return false;
		}
		
		return hideKeyboard(activity, view);
	}
	
	/**
	 * Hides keyboard using the window token of the specified view.
	 * 
	 * @return true, if keyboard is hidden, false if already hidden or error
	 */
	public static boolean hideKeyboard(Context context, View view) {
		// Passes on the result of InputMethodManager unchanged.
		return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
