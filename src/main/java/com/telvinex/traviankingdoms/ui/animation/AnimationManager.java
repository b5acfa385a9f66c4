/*
 * Runs three kinds of short effects on an ImageView: a scale pulse and two particle bursts that
 * reuse the view's own drawable. One shared instance keeps, per view, the last ParticleSystem and
 * AnimatorSet it started, and every new effect first calls cancelAnimations on that view, so at
 * most one tracked effect of each kind runs for it. Entries are removed only by cancelAnimations,
 * so a finished effect stays mapped until the next effect or cancel on that view.
 */
package com.telvinex.traviankingdoms.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.util.ui.particle.ParticleSystem;
import com.telvinex.traviankingdoms.util.ui.particle.modifiers.AlphaModifier;

import java.util.HashMap;
import java.util.Map;

public class AnimationManager {
    private static final Float SCALE_UP_FACTOR = 1.5f;
    private static final Float SCALE_DOWN_FACTOR = 0.6f;
    private static final Float SCALE_NORMAL = 1.0f;
    private static final Float MIN_ACCELERATION = 0.0001F;
    private static final Integer SCALE_DURATION_MS = 150;
    private static final Integer PARTICLE_COUNT = 100;
    private static final Integer EMIT_COUNT = 8;
    private static final Integer LONG_LIFETIME_MS = 1000;
    private static final Integer PARTICLE_LIFETIME_MS = 1200;
    private static final Integer EMIT_DURATION_MS = 800;
    /**
     * Equal to PARTICLE_COUNT, so rotation speeds range from -100 to 100.
     */
    private static final Integer ROTATION_SPEED = PARTICLE_COUNT;
    private static final Integer ANGLE_RANGE = 90;

    /**
     * Created on the first getInstance call and held in this static field from then on.
     */
    private static AnimationManager instance = null;

    /**
     * Both maps are keyed by the View itself, one holding ParticleSystem values and the other
     * AnimatorSet values, so each view has at most one entry in each.
     */
    private Map particleSystems = new HashMap();
    private Map animatorSets = new HashMap();

    public static AnimationManager getInstance() {
        if(instance == null) {
            instance = new AnimationManager();
        }
        return  instance;
    }

    public void cancelAnimations (View view) {
        ParticleSystem particleSystem = (ParticleSystem) particleSystems.get(view);
        if (particleSystem != null) {
            particleSystem.cancel();
            particleSystems.remove(view);
        }

        AnimatorSet animatorSet = (AnimatorSet) animatorSets.get(view);
        if(animatorSet != null) {
            // end() rather than cancel() jumps the set to its final values, so a cut-off pulse
            // leaves the view at scale 1.0 instead of partly enlarged.
            animatorSet.end();
            animatorSets.remove(view);
        }
    }

    public void emitBurst (ImageView imageView, Activity activity, View boundsView) {
        // Returns without doing anything when any argument is null; running effects on the view
        // are not cancelled in that case.
        if (imageView == null || activity == null || boundsView == null) {
            return;
        }
        cancelAnimations(imageView);

        // The particle image is the view's current drawable, and boundsView is passed to the
        // particle system only by its id.
        ParticleSystem p = new ParticleSystem(activity, PARTICLE_COUNT, imageView.getDrawable(), PARTICLE_LIFETIME_MS, boundsView.getId());
        p.setAccelerationModuleAndAndAngleRange(MIN_ACCELERATION, MIN_ACCELERATION, ANGLE_RANGE, ANGLE_RANGE);
        p.addModifier(new AlphaModifier(255, 0, 300L, 600L, new LinearInterpolator()));
        p.setRotationSpeedRange(-ROTATION_SPEED, ROTATION_SPEED);
        p.emit(imageView, EMIT_COUNT, EMIT_DURATION_MS);

        particleSystems.put(imageView, p);
    }

    public void pulse(ImageView imageView) {
        if(imageView == null) {
            return;
        }
        // Two keyframe pairs: grow to 1.5 times the size, then return to 1.0.
        PropertyValuesHolder scaleXPV1 = PropertyValuesHolder.ofFloat("scaleX", SCALE_UP_FACTOR.floatValue());
        PropertyValuesHolder scaleYPV1 = PropertyValuesHolder.ofFloat("scaleY", SCALE_UP_FACTOR.floatValue());
        PropertyValuesHolder scaleXPV2 = PropertyValuesHolder.ofFloat("scaleX", SCALE_NORMAL.floatValue());
        PropertyValuesHolder scaleYPV2 = PropertyValuesHolder.ofFloat("scaleY", SCALE_NORMAL.floatValue());

        cancelAnimations(imageView);

        Animator primaryAnimator =
                ObjectAnimator.ofPropertyValuesHolder(imageView, scaleXPV1, scaleYPV1);
        primaryAnimator.setInterpolator(new LinearInterpolator());
        Animator overshootResetAnimator =
                ObjectAnimator.ofPropertyValuesHolder(imageView, scaleXPV2, scaleYPV2);
        overshootResetAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(primaryAnimator).before(overshootResetAnimator);
        // setDuration on an AnimatorSet applies to each child, so the grow and the return each
        // take 150 ms, about 300 ms in sequence.
        animatorSet.setDuration(SCALE_DURATION_MS.longValue());
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSets.put(imageView, animatorSet);
    }

    /**
     * Same burst as emitBurst except that particles live 1000 ms instead of 1200 ms and the alpha
     * modifier gets 500 and 700 ms instead of 300 and 600 ms.
     */
    public void emitSlowBurst(ImageView imageView, Activity activity, View boundsView){
        if (imageView == null || activity == null || boundsView == null) {
            return;
        }
        cancelAnimations(imageView);

        ParticleSystem p = new ParticleSystem(activity, PARTICLE_COUNT, imageView.getDrawable(), LONG_LIFETIME_MS, boundsView.getId());
        p.setAccelerationModuleAndAndAngleRange(MIN_ACCELERATION, MIN_ACCELERATION, ANGLE_RANGE, ANGLE_RANGE);
        p.addModifier(new AlphaModifier(255, 0, 500L, 700L, new LinearInterpolator()));
        p.setRotationSpeedRange(-ROTATION_SPEED, ROTATION_SPEED);
        p.emit(imageView, EMIT_COUNT, EMIT_DURATION_MS);

        particleSystems.put(imageView, p);
    }
}
