package com.telvinex.traviankingdoms.ui.animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Listener for a ViewPropertyAnimatorCompat that only cares about the end of the animation.
 * Subclasses implement onAnimationEnd; start and cancel do nothing.
 */
public abstract class AnimatorEndListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    abstract public void onAnimationEnd(View view);

    @Override
    public void onAnimationCancel(View view) {
    }

}
