/*
 * Turns a fast horizontal fling into a single step of the options bar, using the small IOptionsBar
 * interface it is given.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OptionsBarGestureListener extends GestureDetector.SimpleOnGestureListener
{

	interface IOptionsBar
	{
		boolean isLocked();

		float getItemWidth();

		void setDirection(OptionsBar.ScrollDirection left);

		void scrollToNext();

		void scrollToPrevious();
	}


	private final IOptionsBar optionsBar;

	public OptionsBarGestureListener(IOptionsBar optionsBar)
	{
		this.optionsBar = optionsBar;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(optionsBar.isLocked()) {
			// A locked bar still consumes the fling, so nothing else reacts to it.
			return true;
		}
		// Velocity is scaled by item width: with a width of 200, 30 px/s gives 0.15 and scrolls,
		// while 10 px/s gives 0.05 and falls through to false.
		if(Math.abs(velocityX / optionsBar.getItemWidth()) > 0.1f)
		{
			// Fast forward scroll
        	if (velocityX < 0f)
        	{
        		optionsBar.setDirection(OptionsBar.ScrollDirection.LEFT);
    			optionsBar.scrollToNext();
        	}
        	else
        	{
        		optionsBar.setDirection(OptionsBar.ScrollDirection.RIGHT);
    			optionsBar.scrollToPrevious();
        	}
        	return true;
		}
		return false;
	}

}
