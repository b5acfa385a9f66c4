/*
 * Particle whose bitmap follows the frames of an AnimationDrawable, chosen by the time since the
 * particle's starting millisecond. The constructor shows the first frame and sums every frame
 * duration. Update maps the elapsed time onto a frame, wrapping looping animations and ending
 * one-shot ones once that total is passed.
 */
package com.telvinex.traviankingdoms.util.ui.particle;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedParticle extends Particle {
    private AnimationDrawable mAnimationDrawable;
    private int mTotalTime;

    public AnimatedParticle(AnimationDrawable animationDrawable) {
        super();
        mAnimationDrawable = animationDrawable;
        // Every frame must be a BitmapDrawable for these casts to work.
        mImage = ((BitmapDrawable) mAnimationDrawable.getFrame(0)).getBitmap();

        mTotalTime = 0;
        for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); ++i) {
            mTotalTime += mAnimationDrawable.getDuration(i);
        }
    }

    @Override
    public boolean update(long milliseconds) {
        boolean isAlive = super.update(milliseconds);
        if (isAlive) {
            long currentMillis = milliseconds - mStartingMilisecond;

            if (currentMillis > mTotalTime) {
                if (mAnimationDrawable.isOneShot()) {
                    return false;
                }
                currentMillis %= mTotalTime;
            }

            // With frames of 100, 200 and 100 ms, 250 ms elapsed stops at frame 1, whose running
            // total of 300 is the first to exceed it.
            long tmpTime = 0;
            for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); ++i) {
                tmpTime += mAnimationDrawable.getDuration(i);

                if (tmpTime > currentMillis) {
                    mImage = ((BitmapDrawable) mAnimationDrawable.getFrame(i)).getBitmap();
                    break;
                }
            }

        }
        return isAlive;
    }
}
