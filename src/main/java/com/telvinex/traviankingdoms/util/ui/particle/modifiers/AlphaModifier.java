/*
 * Precomputes the span and the change in the constructor, so apply only interpolates and writes
 * the result into the particle's mAlpha.
 */
package com.telvinex.traviankingdoms.util.ui.particle.modifiers;

import android.view.animation.Interpolator;

import com.telvinex.traviankingdoms.util.ui.particle.Particle;

/**
 * Fades a particle from initialValue to finalValue between startMilis and endMilis of its life,
 * following the interpolator. Before the start it keeps initialValue, after the end finalValue.
 */
public class AlphaModifier implements ParticleModifier {
    private final int mInitialValue;
    private final int mFinalValue;
    private final long mStartTime;
    private final long mEndTime;
    private final float mDuration;
    private final float mValueIncrement;
    private final Interpolator mInterpolator;

    public AlphaModifier(int initialValue, int finalValue, long startMilis, long endMilis, Interpolator interpolator) {
        mInitialValue = initialValue;
        mFinalValue = finalValue;
        mStartTime = startMilis;
        mEndTime = endMilis;
        // Float, so the division in apply is not integer division.
        mDuration = mEndTime - mStartTime;
        mValueIncrement = mFinalValue - mInitialValue;
        mInterpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < mStartTime) {
            particle.mAlpha = mInitialValue;
        } else if (milliseconds > mEndTime) {
            particle.mAlpha = mFinalValue;
        } else {
            // With initial 255, final 0, start 1000, end 3000 and a linear interpolator, 2000 ms
            // gives a fraction of 0.5. The alpha is then 255 + (-255 × 0.5) = 127.5, truncated to
            // 127.
            float interpolatedValue = mInterpolator.getInterpolation((milliseconds - mStartTime) * 1f / mDuration);
            particle.mAlpha = (int) (mInitialValue + mValueIncrement * interpolatedValue);
        }
    }
}
