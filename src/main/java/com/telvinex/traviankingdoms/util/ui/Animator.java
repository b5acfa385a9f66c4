/*
 * Interpolates a set of named numeric values over time, independent of any view. startAnimation
 * records the start and end values, a delay and a duration. The caller then polls
 * computeAnimation, typically once per frame, and reads getPropertyValue until computeAnimation
 * returns false. Progress is measured with SystemClock.elapsedRealtime from the start call and
 * shaped by the easing curve chosen at construction.
 */
package com.telvinex.traviankingdoms.util.ui;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

public class Animator {

    public static enum Ease {
        LINEAR,
        IN,
        OUT,
        IN_OUT
    }

    /**
     * Parallel lists: index i of each list refers to the same property.
     */
    private ArrayList<String> propertyNames;
    private ArrayList<Number> startValues;
    private ArrayList<Number> endValues;
    private ArrayList<Number> currentValues;

    private int mAnimationDurationMillis;
    private int mAnimationDelayMillis;

    /**
     * Starts true, so computeAnimation returns false before the first start.
     */
    private boolean mFinished = true;
    private Interpolator mInterpolator;

    private long mStartRTC;

    private Object mTarget;

    public Animator() {
        this(Ease.OUT);
    }

    /**
     * Any value other than IN, OUT or IN_OUT, including null, falls back to a linear curve.
     */
    public Animator(Ease ease) {
        if(ease == Ease.IN) {
            mInterpolator = new AccelerateInterpolator();
        } else if(ease == Ease.OUT) {
            mInterpolator = new DecelerateInterpolator();
        } else if(ease == Ease.IN_OUT) {
            mInterpolator = new AccelerateDecelerateInterpolator();
        } else {
            mInterpolator = new LinearInterpolator();
        }

        mAnimationDurationMillis = 1000;
    }

    public void startAnimation(String[] propertyNames, Number[] startValues, Number[] endValues, int duration, int delay) {
        if(null == propertyNames || null == startValues || null == endValues) {
            throw new RuntimeException("Properties propertyNames, startValues, endValues must not be null");
        }

        if(propertyNames.length != startValues.length || propertyNames.length != endValues.length) {
            throw new RuntimeException("Properties propertyNames, startValues, endValues must contain the same number of items");
        }

        // A negative delay or duration is clamped to zero. currentValues begins at the start
        // values, so reads during the delay return them.
        mFinished = false;
        duration = duration < 0 ? 0 : duration;

        delay = delay < 0 ? 0 : delay;
        mAnimationDelayMillis = delay;

        mAnimationDurationMillis = duration;

        this.propertyNames = new ArrayList<>(Arrays.asList(propertyNames));
        this.startValues = new ArrayList<>(Arrays.asList(startValues));
        this.endValues = new ArrayList<>(Arrays.asList(endValues));
        this.currentValues = new ArrayList<>();
        currentValues.addAll(this.startValues);

        this.mStartRTC = SystemClock.elapsedRealtime();
    }

    public void startAnimation(Object target, String[] properties, Number[] startValues, Number[] endValues, int duration, int delay) {
        mTarget = target;
        startAnimation(properties, startValues, endValues, duration, delay);
    }

    /**
     * Requires a prior start; it snaps every value to its end value.
     */
    public void abortAnimation() {
        for(int i=0; i<currentValues.size(); i++) {
            currentValues.set(i, endValues.get(i));
        }

        mFinished = true;
    }

    /**
     * Only flips the flag and leaves the values where they are; passing false resumes timing from
     * the original start.
     */
    public void forceFinished(boolean finished) {
        mFinished = finished;
    }

    /**
     * Example: with delay 200, duration 1000, a linear curve and values 0 to 100, at 700 ms
     * normalized is 0.5 and the value is 50. From 1200 ms the values equal their ends and false is
     * returned. A zero duration never divides, because the end check comes first.
     */
    public boolean computeAnimation() {
        if(mFinished) {
            return false;
        }

        long diff = SystemClock.elapsedRealtime() - mStartRTC;
        if(diff < mAnimationDelayMillis)  {
            return true;
        }

        if(diff >= (mAnimationDelayMillis + mAnimationDurationMillis)) {
            abortAnimation();
            return false;
        }

        float normalized = (diff - mAnimationDelayMillis) * 1f / mAnimationDurationMillis;
        float interpolated = mInterpolator.getInterpolation(normalized);

        for(int i=0; i<currentValues.size(); i++) {
            // Results are stored as Float, whatever Number type was passed in.
            currentValues.set(i, startValues.get(i).floatValue() + (endValues.get(i).floatValue() - startValues.get(i).floatValue()) * interpolated);
        }

        return true;
    }

    /**
     * Unknown names yield null; with duplicate names the first one wins.
     */
    public Number getPropertyValue(String propertyName) {
        int index = propertyNames.indexOf(propertyName);
        if(index > -1) {
            return currentValues.get(index);
        } else {
            return null;
        }
    }

    public Object getTarget() {
        return mTarget;
    }
}
