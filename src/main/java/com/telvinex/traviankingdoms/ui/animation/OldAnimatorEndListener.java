package com.telvinex.traviankingdoms.ui.animation;

import com.nineoldandroids.animation.Animator;

/**
 * Subclasses implement only onFinished; d forwards to it, and a, b and c do nothing.
 */
public abstract class OldAnimatorEndListener implements Animator.AnimatorListener {

    abstract public void onFinished(Animator animation);

    @Override
    public void a(Animator animation) {
    }

    @Override
    public void b(Animator animation) {
    }

    @Override
    public void c(Animator animation) {
    }

    @Override
    public void d(Animator animation) {
        onFinished(animation);
    }

}
