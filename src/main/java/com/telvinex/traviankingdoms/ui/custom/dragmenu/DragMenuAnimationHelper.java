/*
 * Builds, without starting, the fade-and-scale animator sets for drag-menu views: show raises
 * alpha and scale from 0 to 1 with an overshoot, and hide lowers them from 1 to 0 with an
 * anticipate ease, each over 150 ms after the given start delay.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

public class DragMenuAnimationHelper {
    private static final int ANIM_HIDE_DURATION = 150;
    private static final int ANIM_SHOW_DURATION = 150;

    /**
     * Animates from 1 to 0 whatever the view's current alpha or scale; the caller starts it or
     * adds it to a larger set.
     */
    public static Animator buildHideAnimation(View view, int delay) {
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animAlpha, animScaleX, animScaleY);
        animSetXY.setDuration(ANIM_HIDE_DURATION);
        animSetXY.setStartDelay(delay);
        animSetXY.setInterpolator(new AnticipateInterpolator());
        return animSetXY;
    }

    /**
     * Starts from 0, so a view left at alpha 0 by addButton ends fully visible; the overshoot lets
     * scale pass 1 briefly before settling.
     */
    public static Animator buildShowAnimation(View view, long delay) {
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", .0f, 1.f);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", .0f, 1.f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", .0f, 1.f);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setStartDelay(delay);
        animSetXY.playTogether(animAlpha, animScaleX, animScaleY);
        animSetXY.setInterpolator(new OvershootInterpolator());
        animSetXY.setDuration(ANIM_SHOW_DURATION);
        return animSetXY;
    }
}
