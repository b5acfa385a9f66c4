package com.telvinex.traviankingdoms.util.ui;

import android.animation.Animator;

/**
 * Empty start, cancel and repeat callbacks, so subclasses only need to implement onAnimationEnd.
 */
abstract public class EndAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
        // nothing
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // nothing
    }

}
