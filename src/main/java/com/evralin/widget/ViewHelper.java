/*
 * Applies one visibility value to every descendant of a view group, depth first.
 */
package com.evralin.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helper methods for {@link View} objects.
 * 
 */
public class ViewHelper {
	
	/**
	 * The group passed in keeps its own visibility; only its children and their descendants
	 * change.
	 */
	public static void setVisibilityRecursive(int what, ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			child.setVisibility(what);
			if (child instanceof ViewGroup) {
				setVisibilityRecursive(what, (ViewGroup)child);
			}
		}		
	}

}
