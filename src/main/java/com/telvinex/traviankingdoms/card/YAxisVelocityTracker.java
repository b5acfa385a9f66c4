/*
 * Estimates vertical touch speed from the last two raw Y positions and their wall-clock timestamps
 * in milliseconds.
 */
package com.telvinex.traviankingdoms.card;

import android.view.MotionEvent;

import java.util.Date;

/**
 * Time based velocity calculation.
 */
public class YAxisVelocityTracker {

    private class TimeFloat {
        public final float y;
        public final long timeStamp;

        public TimeFloat(final float y) {
            this.y = y;
            this.timeStamp = (new Date()).getTime();
        }
    }

    TimeFloat mLastPos;
    TimeFloat mCurrentPos;

    public YAxisVelocityTracker(MotionEvent event) {
        mCurrentPos = new TimeFloat(event.getRawY());
    }

    public void addMovement(MotionEvent event) {
        mLastPos = mCurrentPos;
        mCurrentPos = new TimeFloat(event.getRawY());
    }

    /**
     * Needs at least one addMovement call first, otherwise mLastPos is null. Downward motion gives
     * a positive result: y 100 at t 1000 then y 160 at t 1020 gives -60 / -20 = 3 px per ms. Equal
     * timestamps give Infinity or NaN.
     */
    public float calcSpeed() {
        return (mLastPos.y - mCurrentPos.y) / (mLastPos.timeStamp - mCurrentPos.timeStamp);
    }
}
