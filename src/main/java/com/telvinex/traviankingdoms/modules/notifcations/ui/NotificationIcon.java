/*
 * Drives the notification bell icon placed at the info bar's collapsed height. The root view fades
 * and scales in or out as the info bar opens and closes and around view transitions, while the
 * badge view inside it animates on its own. show and hide post their animations to the root and
 * use the visible flag to skip repeats. Root hide and show animations share the hideAnimator
 * field, so starting one cancels the other. Tapping the icon opens the notifications card type.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.ui.EndAnimatorListener;

public class NotificationIcon {
    private final AbstractTravianActivity activity;
    private final View iconView;
    private final ImageView bellView;
    private final View iconRoot;
    /**
     * Holds whichever root animation ran last, whether hide or show.
     */
    private Animator hideAnimator;
    private Animator badgeAnimator;
    /**
     * hide sets this false at once, but it becomes true only when the posted animateShow runs.
     */
    private boolean visible = false;

    public NotificationIcon(AbstractTravianActivity activity, View root) {
        this.activity = activity;

        iconRoot = root;

        iconView = root.findViewById(R.id.notificationIcon);
        bellView = (ImageView) root.findViewById(R.id.notificationIcon_Bell);

        if (!EventBusManager.eventBus.e(this)) {
            EventBusManager.eventBus.i(this);
        }

        // The root starts invisible, and positioning is posted to the root's message queue instead
        // of running in the constructor.
        root.setVisibility(View.INVISIBLE);
        root.post(new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });

        root.findViewById(R.id.notificationIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onIconClicked(view);
            }
        });
    }

    private void animateHide() {
        // Listeners are removed before cancel because a cancelled animator still ends, and an old
        // end listener would set the root GONE.
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }

        hideAnimator = new AnimatorSet();

        hideAnimator.setDuration(ViewAnimConfig.shortDuration);

        // Starting from the current values lets a hide that interrupts a half-finished show
        // continue from where it stopped.
        Animator alphaAnimator = ObjectAnimator.ofFloat(iconRoot, "alpha", iconRoot.getAlpha(), 0);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(iconRoot, "scaleX", iconRoot.getScaleX(), 0);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(iconRoot, "scaleY", iconRoot.getScaleY(), 0);

        hideAnimator.addListener(new EndAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The root leaves layout only after the fade and shrink have finished.
                setRootVisibility(View.GONE);
            }
        });

        ((AnimatorSet) hideAnimator).playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        hideAnimator.start();
    }

    private void animateBadge(final int visibility) {
        if (badgeAnimator != null) {
            badgeAnimator.removeAllListeners();
            badgeAnimator.cancel();
        }

        updatePosition();

        badgeAnimator = new AnimatorSet();

        badgeAnimator.setDuration(ViewAnimConfig.shortDuration);
        badgeAnimator.start();

        Animator alphaAnimator;
        Animator scaleXAnimator;
        Animator scaleYAnimator;

        // Hiding shrinks the badge to zero and marks it GONE at the end. Showing marks it VISIBLE
        // first so it is drawn while it grows back to full size.
        if (visibility == View.GONE) {
            alphaAnimator = ObjectAnimator.ofFloat(iconView, "alpha", iconView.getAlpha(), 0);
            scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX", iconView.getScaleX(), 0);
            scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY", iconView.getScaleY(), 0);

            badgeAnimator.addListener(new EndAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    iconView.setVisibility(View.GONE);
                }
            });

            ((AnimatorSet) badgeAnimator).playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        } else {
            iconView.setVisibility(View.VISIBLE);

            alphaAnimator = ObjectAnimator.ofFloat(iconView, "alpha", iconView.getAlpha(), 1);
            scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX", iconView.getScaleX(), 1);
            scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY", iconView.getScaleY(), 1);

            scaleXAnimator.setInterpolator(new OvershootInterpolator());
            scaleYAnimator.setInterpolator(new OvershootInterpolator());

            ((AnimatorSet) badgeAnimator).playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        }

        badgeAnimator.start();
    }

    private void animateShow() {
        // Cancelling a running hide without its listener stops it from setting the root GONE after
        // this show has made it VISIBLE.
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }

        updatePosition();

        setRootVisibility(View.VISIBLE);
        visible = true;

        hideAnimator = new AnimatorSet();

        hideAnimator.setDuration(ViewAnimConfig.shortDuration);

        Animator alphaAnimator = ObjectAnimator.ofFloat(iconRoot, "alpha", iconRoot.getAlpha(), 1);
        Animator scaleXAnimator = ObjectAnimator.ofFloat(iconRoot, "scaleX", iconRoot.getScaleX(), 1);
        Animator scaleYAnimator = ObjectAnimator.ofFloat(iconRoot, "scaleY", iconRoot.getScaleY(), 1);

        // The overshoot makes the icon grow slightly past full size before it settles.
        scaleXAnimator.setInterpolator(new OvershootInterpolator());
        scaleYAnimator.setInterpolator(new OvershootInterpolator());

        ((AnimatorSet) hideAnimator).playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        hideAnimator.start();
    }

    public void updatePosition() {
        // Only playground activities provide an info bar; other activities keep the current
        // position.
        if (activity instanceof AbstractPlaygroundActivity) {
            alignToInfoBar(((AbstractPlaygroundActivity) activity).getInfoBar());
        }
    }

    public void alignToInfoBar(InfoBar infoBar) {
        if (iconRoot == null || infoBar == null) {
            return;
        }

        // Puts the root's top edge at the info bar's collapsed height.
        iconRoot.setY(infoBar.getCollapsedHeight());
    }

    public void onDestroy() {
        hide();

        if (EventBusManager.eventBus.e(this)) {
            EventBusManager.eventBus.l(this);
        }
    }

    public void hide() {
        // Repeated hides are ignored. visible is cleared before the post, so a second call in the
        // same frame returns early.
        if (!visible) {
            return;
        }

        visible = false;

        iconRoot.post(new Runnable() {
            @Override
            public void run() {
                animateHide();
            }
        });
    }

    public void ringBell() {
        if (bellView != null) {
            Animation animation = AnimationUtils.loadAnimation(iconRoot.getContext(), R.anim.notification_anim);

            bellView.startAnimation(animation);
        }
    }

    public void setIconVisibility(final int visibility) {
        if (iconView == null) {
            return;
        }

        // Nothing is animated when the badge already has the requested visibility.
        if (iconView.getVisibility() == visibility) {
            return;
        }

        iconView.post(new Runnable() {
            @Override
            public void run() {
                animateBadge(visibility);
            }
        });
    }

    /**
     * Info bar open and transition end show the icon; info bar close and transition start hide it.
     * Any other event changes nothing.
     */
    public void onEventMainThread(AbstractEvent event) {
        if (event instanceof HudEvent) {
            if (event.getType() == HudEvent.Types.INFO_BAR_OPEN) {
                show();
            } else if (event.getType() == HudEvent.Types.INFO_BAR_CLOSE) {
                hide();
            }

            return;
        }

        if (event instanceof ViewTransitionEvent) {
            if (event.getType() == ViewTransitionEvent.types.TRANSITION_START) {
                hide();
            } else if (event.getType() == ViewTransitionEvent.types.TRANSITION_END) {
                show();
            }
        }
    }

    public void setRootVisibility(int visibility) {
        if (iconRoot == null) {
            return;
        }

        iconRoot.setVisibility(visibility);
    }

    public void show() {
        if (visible) {
            return;
        }

        iconRoot.post(new Runnable() {
            @Override
            public void run() {
                animateShow();
            }
        });
    }

    /**
     * The tapped view is not used; the click always opens the notifications card type for this
     * activity.
     */
    private void onIconClicked(View view) {
        CardTypeHandler.openCardType(activity, CardTypeHandler.CardTypes.NOTIFICATIONS);
    }
}
