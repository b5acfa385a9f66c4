package com.telvinex.traviankingdoms.ui.animation;

import com.nineoldandroids.animation.Animator;

/**
 * Subclasses implement only onFinished; onAnimationEnd forwards to it, and the start, cancel and
 * repeat callbacks do nothing.
 */
public abstract class OldAnimatorEndListener implements Animator.AnimatorListener {

    abstract public void onFinished(Animator animation);

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onFinished(animation);
    }

}
