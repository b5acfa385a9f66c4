/*
 * A ViewPager whose touch handling can be switched on and off, and which records whether a press
 * or drag is in progress. While inactive it neither handles nor intercepts touches.
 * IllegalArgumentException from the base pager's touch code is reported to Crashlytics and treated
 * as an unhandled event.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crashlytics.android.Crashlytics;

public class SlidingCardViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores touches until setActive(true) is called.
     */
    private boolean mActive = false;
    private boolean mIsPaging = false;

    public void setActive(boolean pActive) {
        mActive = pActive;
    }

    public SlidingCardViewPager(Context pContext) {
        super(pContext);

    }

    public SlidingCardViewPager(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        try {
            if (mActive) {
                // True only for DOWN and MOVE; an UP or CANCEL sets it back to false, so isPaging
                // reflects an ongoing gesture.
                mIsPaging = pMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN || pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE;
                return super.onTouchEvent(pMotionEvent);
            }
            mIsPaging = false;
            return false;
        } catch(IllegalArgumentException e) {
            // The event is logged and reported as not consumed, so a failed touch does not crash
            // the view.
            Crashlytics.getInstance();
            Crashlytics.logException(e);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent pMotionEvent) {
        try {
            if (mActive) {
                return super.onInterceptTouchEvent(pMotionEvent);
            }
        } catch(IllegalArgumentException e) {
            Crashlytics.getInstance();
            Crashlytics.logException(e);
        }
        // Reached when inactive or after a caught exception; children then receive the event.
        return false;
    }

    public boolean isPaging() {
        return mIsPaging;
    }
}
