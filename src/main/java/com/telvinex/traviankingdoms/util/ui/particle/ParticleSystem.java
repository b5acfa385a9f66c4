/*
 * Keeps a fixed pool of particles: each moves from mParticles to mActiveParticles when emitted and
 * back when its life ends, so no particle is created after construction. The setters must be
 * called before emit, because their ranges and modifiers are read as each particle is activated.
 * emit starts a ValueAnimator, and its play time drives onUpdate, which activates, advances and
 * redraws the particles. cleanupAnimation runs when the animator ends or on cancel.
 */
package com.telvinex.traviankingdoms.util.ui.particle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.telvinex.traviankingdoms.util.ui.particle.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emits particles made from one drawable out of the center of an emitter view. The particles are
 * drawn on a ParticleField added to the view with parentViewId and live for timeToLive ms. Each
 * particle gets a random acceleration and rotation speed from the configured ranges; the modifiers
 * change every particle during its life. The field is removed once the last particle has died.
 */
public class ParticleSystem {
    /**
     * Null when parentViewId names no view in the activity; emit then does nothing.
     */
    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    /**
     * Free particles waiting to be emitted; its size caps how many are alive at once.
     */
    private final ArrayList<Particle> mParticles;
    /**
     * The same list object is handed to the ParticleField, so it is also the lock taken by the
     * field's drawing.
     */
    private final ArrayList<Particle> mActiveParticles = new ArrayList<>();
    private final List<ParticleModifier> mModifiers = new ArrayList<>();

    private ParticleField mDrawingView;
    private ValueAnimator mAnimator;
    private float mMinAcceleration = 0f;
    private float mMaxAcceleration = 0f;
    private int mMinAngle = 0;
    private int mMaxAngle = 0;
    private float mMinRotationSpeed = 0f;
    private float mMaxRotationSpeed = 0f;
    private float mEmitterX;
    private float mEmitterY;
    /**
     * Derived in emit: 50 particles per second gives 0.05 per ms.
     */
    private float mParticlesPerMilisecond;
    private int mActivatedParticles;
    private long mEmittingTime;

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive, int parentViewId) {
        mParentView = (ViewGroup) activity.findViewById(parentViewId);
        mMaxParticles = maxParticles;
        mTimeToLive = timeToLive;
        mParticles = new ArrayList<>(maxParticles);

        // An AnimationDrawable gets one AnimatedParticle per slot; any other drawable becomes one
        // bitmap that every Particle shares.
        if (drawable instanceof AnimationDrawable) {
            for (int i = 0; i < maxParticles; i++) {
                mParticles.add(new AnimatedParticle((AnimationDrawable) drawable));
            }
        } else {
            Bitmap bitmap = toBitmap(drawable);
            for (int i = 0; i < maxParticles; i++) {
                mParticles.add(new Particle(bitmap));
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a natural size,
        // and createBitmap rejects sizes below 1, so such a drawable becomes a 1 by 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Accelerations are in pixels per ms², angles in degrees (0 points right, 90 down).
     */
    public ParticleSystem setAccelerationModuleAndAndAngleRange(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        mMinAcceleration = minAcceleration;
        mMaxAcceleration = maxAcceleration;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        mModifiers.add(modifier);
        return this;
    }

    /**
     * Rotation speeds are in degrees per second.
     */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mMinRotationSpeed = minRotationSpeed;
        mMaxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /**
     * Emits particlesPerSecond particles per second from the center of emitter for emittingTime ms.
     */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
        if (mParentView == null) {
            return;
        }
        int[] parentLocation = new int[2];
        int[] emitterLocation = new int[2];
        mParentView.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(emitterLocation);
        // Emitter center in the parent's coordinates: an emitter at window (100, 200), 40 by 20,
        // inside a parent at (0, 50) gives (120, 160).
        mEmitterX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        mEmitterY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
        mParticlesPerMilisecond = particlesPerSecond / 1000f;
        mActivatedParticles = 0;
        mEmittingTime = emittingTime;

        mDrawingView = new ParticleField(mParentView.getContext());
        mParentView.addView(mDrawingView);
        mDrawingView.setParticles(mActiveParticles);

        // Only the play time is used, not the animated value; adding timeToLive to the duration
        // lets a particle emitted just before emittingTime live its full life.
        mAnimator = ValueAnimator.ofInt(0, 1);
        mAnimator.setDuration(mEmittingTime + mTimeToLive);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onUpdate(animation.getCurrentPlayTime());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleanupAnimation();
            }
        });
        mAnimator.start();
    }

    private void onUpdate(long milliseconds) {
        // Catches up on emission: at 100 ms and 0.05 per ms, particles are activated until 5 have
        // been emitted in total. While the pool is empty emission pauses, and it catches up once
        // dead particles return, as long as emittingTime has not passed.
        while (milliseconds < mEmittingTime
                && !mParticles.isEmpty()
                && mActivatedParticles < mParticlesPerMilisecond * milliseconds) {
            activateParticle(milliseconds);
        }
        synchronized (mActiveParticles) {
            for (int i = 0; i < mActiveParticles.size(); i++) {
                Particle particle = mActiveParticles.get(i);
                if (!particle.update(milliseconds)) {
                    // Post-decrementing i keeps the index on the element that slid into the freed
                    // slot; the dead particle returns to the pool.
                    mActiveParticles.remove(i--);
                    mParticles.add(particle);
                }
            }
        }
        mDrawingView.postInvalidate();
    }

    private void activateParticle(long delay) {
        Particle particle = mParticles.remove(0);
        float acceleration = mMinAcceleration + mRandom.nextFloat() * (mMaxAcceleration - mMinAcceleration);
        // A whole degree in [mMinAngle, mMaxAngle]; nextInt needs a positive bound, so mMaxAngle
        // must not be below mMinAngle. Acceleration 0.001 at 90 degrees gives x 0 and y 0.001 px
        // per ms².
        double angle = Math.toRadians(mMinAngle + mRandom.nextInt(mMaxAngle - mMinAngle + 1));
        particle.mAccelerationX = (float) (acceleration * Math.cos(angle));
        particle.mAccelerationY = (float) (acceleration * Math.sin(angle));
        particle.mRotationSpeed = mMinRotationSpeed + mRandom.nextFloat() * (mMaxRotationSpeed - mMinRotationSpeed);
        // configure overwrites the position a reused particle still holds; activate makes delay,
        // the system time of emission, the particle's time zero.
        particle.configure(mTimeToLive, mEmitterX, mEmitterY);
        particle.activate(delay, mModifiers);
        synchronized (mActiveParticles) {
            mActiveParticles.add(particle);
        }
        mActivatedParticles++;
    }

    /**
     * Stops emitting and removes every particle at once.
     */
    public void cancel() {
        // Cancelling a running ValueAnimator also fires onAnimationEnd, so cleanupAnimation may
        // run twice; the second run finds no field and an empty list.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        cleanupAnimation();
    }

    private void cleanupAnimation() {
        if (mDrawingView != null) {
            mParentView.removeView(mDrawingView);
            mDrawingView = null;
        }
        synchronized (mActiveParticles) {
            // Every live particle returns to the pool, so a later emit again has all maxParticles.
            mParticles.addAll(mActiveParticles);
            mActiveParticles.clear();
        }
    }
}
