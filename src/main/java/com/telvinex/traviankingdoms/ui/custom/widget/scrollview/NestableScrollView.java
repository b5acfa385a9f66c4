/*
 * Vertical scroll view meant to sit inside another scrolling container. It takes a gesture from
 * its children only when ScrollView itself wants to intercept and the gesture detector sees a
 * mainly vertical scroll. It also turns off over-scroll effects and stretches its content to fill
 * the viewport.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NestableScrollView extends ScrollView
{

    private GestureDetector gestureDetector;

    public NestableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrolling(context);
    }

    private void initScrolling(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        gestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // The non-short-circuit & always feeds the event to the gesture detector, keeping its
        // tracking complete even when the base class declines to intercept.
        return super.onInterceptTouchEvent(event) & gestureDetector.onTouchEvent(event);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll of distanceY 12 and distanceX 5 counts as vertical; 5 and 12, or equal
            // distances, do not.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}
