package com.telvinex.traviankingdoms.util.ui.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.telvinex.traviankingdoms.util.ui.particle.modifiers.ParticleModifier;

import java.util.List;

/**
 * One particle of a ParticleSystem: a bitmap that moves from its starting point with a constant
 * speed and acceleration, turns with its rotation speed and is changed by the system's modifiers
 * until its time to live has passed.
 */
public class Particle {
    protected Bitmap mImage;
    protected long mStartingMilisecond;

    public float mCurrentX;
    public float mCurrentY;
    public float mScale = 1f;
    public int mAlpha = 255;
    public float mInitialRotation = 0f;
    public float mRotationSpeed = 0f;
    public float mSpeedX = 0f;
    public float mSpeedY = 0f;
    public float mAccelerationX;
    public float mAccelerationY;

    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint();
    private float mInitialX;
    private float mInitialY;
    private float mRotation;
    private long mTimeToLive;
    private List<ParticleModifier> mModifiers;

    protected Particle() {
    }

    public Particle(Bitmap bitmap) {
        this();
        mImage = bitmap;
    }

    /**
     * Places the particle centered on the emitter point; x and y are the emitter position.
     */
    public void configure(long timeToLive, float x, float y) {
        mTimeToLive = timeToLive;
        mInitialX = x - mImage.getWidth() / 2f;
        mInitialY = y - mImage.getHeight() / 2f;
        mCurrentX = mInitialX;
        mCurrentY = mInitialY;
    }

    public void activate(long startingMilisecond, List<ParticleModifier> modifiers) {
        mStartingMilisecond = startingMilisecond;
        mModifiers = modifiers;
    }

    /**
     * Moves the particle to the given time of the system. Returns false once its time to live has
     * passed.
     */
    public boolean update(long milliseconds) {
        long realMilliseconds = milliseconds - mStartingMilisecond;
        if (realMilliseconds > mTimeToLive) {
            return false;
        }
        mCurrentX = mInitialX + mSpeedX * realMilliseconds + mAccelerationX * realMilliseconds * realMilliseconds;
        mCurrentY = mInitialY + mSpeedY * realMilliseconds + mAccelerationY * realMilliseconds * realMilliseconds;
        mRotation = mInitialRotation + mRotationSpeed * realMilliseconds / 1000f;
        if (mModifiers != null) {
            for (ParticleModifier modifier : mModifiers) {
                modifier.apply(this, realMilliseconds);
            }
        }
        return true;
    }

    public void draw(Canvas canvas) {
        mMatrix.reset();
        mMatrix.postRotate(mRotation, mImage.getWidth() / 2f, mImage.getHeight() / 2f);
        mMatrix.postScale(mScale, mScale, mImage.getWidth() / 2f, mImage.getHeight() / 2f);
        mMatrix.postTranslate(mCurrentX, mCurrentY);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }
}
