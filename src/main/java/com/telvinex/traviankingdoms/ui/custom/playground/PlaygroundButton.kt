/*
 * Animates a HUD button in and out by tweening its container's alpha and scale, and fades and
 * scales its icon separately. An event-bus listener registered in init calls show on info-bar-open
 * and transition-end events and hide on info-bar-close and transition-start events, until
 * unregister detaches it. show and hide update the shown flag and post companion functions to the
 * view. Those functions cancel the previous animator for the same view before starting a new one,
 * so the latest request wins.
 */
package com.telvinex.traviankingdoms.ui.custom.playground

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

import com.telvinex.traviankingdoms.config.ViewAnimConfig
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.HudEvent
import com.telvinex.traviankingdoms.event.ViewTransitionEvent
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.ui.EndAnimatorListener
import com.telvinex.traviankingdoms.util.ui.ViewUtil

/**
 * mayBeVisible is checked on every show call, so callers can veto showing without unregistering;
 * hide never consults it.
 */
open class PlaygroundButton(
    private val container: View,
    private val icon: View,
    private val mayBeVisible: () -> Boolean
) {

    /**
     * hide clears this at once, before its posted animation runs, while it becomes true only when
     * the posted animateShow executes.
     */
    private var shown: Boolean = false

    /**
     * The running container and icon animations are kept so a new animation on the same view can
     * cancel the old one.
     */
    private var containerAnimator: Animator? = null
    private var iconAnimator: Animator? = null

    /**
     * Dispatches first on the event class and then on e.c(); values not matched by the inner when
     * are ignored.
     */
    private val eventBusListener = object {
        fun onEventMainThread(e: AbstractEvent) {
            when (e) {
                is HudEvent -> {
                    when (e.type) {
                        HudEvent.Types.INFO_BAR_OPEN -> {
                            show()
                        }
                        HudEvent.Types.INFO_BAR_CLOSE -> {
                            hide()
                        }
                    }
                }
                is ViewTransitionEvent -> {
                    when (e.type) {
                        ViewTransitionEvent.types.TRANSITION_START -> {
                            hide()
                        }
                        ViewTransitionEvent.types.TRANSITION_END -> {
                            show()
                        }
                    }
                }
            }
        }
    }

    init {
        // i receives the listener only when e(eventBusListener) is false, and unregister calls l
        // only when e returns true.
        if (EventBusManager.eventBus.isRegistered(eventBusListener).not()) {
            EventBusManager.eventBus.register(eventBusListener)
        }
        // Starts INVISIBLE rather than GONE, so it keeps its layout space until it is first shown;
        // because shown starts false, a hide before any show does nothing.
        container.visibility = View.INVISIBLE
    }

    fun unregister() {
        // hide runs before the listener is detached, so the container still animates out.
        hide()
        if (EventBusManager.eventBus.isRegistered(eventBusListener)) {
            EventBusManager.eventBus.unregister(eventBusListener)
        }
    }

    protected fun getContainer(): View = container
    protected fun getIcon(): View = icon

    fun hide() {
        // Repeated close or transition-start events return here without restarting the fade.
        if (!shown) {
            return
        }
        shown = false
        container.post {
            animateHide(this)
        }
    }

    fun setIconVisibility(visibility: Int) {
        // The icon's visibility changes only at the end of a hide animation or at the start of a
        // show, and a request that matches it is skipped.
        if (icon.visibility == visibility) {
            return
        }
        icon.post {
            animateIcon(this, visibility)
        }
    }

    fun setContainerEnabled(enabled: Boolean) {
        ViewUtil.setViewGroupEnabled(enabled, container)
    }

    fun show() {
        // A button that is already shown, or a false mayBeVisible(), leaves the container
        // untouched.
        if (!shown && mayBeVisible()) {
            container.post {
                animateShow(this)
            }
        }
    }

    private fun applyContainerVisibility(visibility: Int) {
        container.visibility = visibility
    }

    companion object {

        private fun setContainerVisibility(button: PlaygroundButton, visibility: Int) {
            button.applyContainerVisibility(visibility)
        }

        private fun animateHide(button: PlaygroundButton) {
            // Any running show or hide animation is stopped with its listeners removed first.
            button.containerAnimator?.run {
                removeAllListeners()
                cancel()
            }
            val animatorSet = AnimatorSet()
            button.containerAnimator = animatorSet
            animatorSet.setDuration(ViewAnimConfig.shortDuration.toLong())

            // Each tween starts from the view's current value, so an interrupted show shrinks from
            // where it stopped: a container at scale 0.6 goes from 0.6 to 0 over the
            // ViewAnimConfig.e duration.
            val xAnim = ObjectAnimator.ofFloat(button.container, "alpha", button.container.alpha, 0f)
            val scaleXAnim = ObjectAnimator.ofFloat(button.container, "scaleX", button.container.scaleX, 0f)
            val scaleYAnim = ObjectAnimator.ofFloat(button.container, "scaleY", button.container.scaleY, 0f)

            animatorSet.addListener(object : EndAnimatorListener() {
                override fun onAnimationEnd(animator: Animator) {
                    // GONE is set only once the fade ends, so the hidden container then stops
                    // taking layout space.
                    setContainerVisibility(button, View.GONE)
                }
            })

            animatorSet.playTogether(xAnim, scaleXAnim, scaleYAnim)

            animatorSet.start()
        }

        private fun animateIcon(button: PlaygroundButton, visibility: Int) {
            button.iconAnimator?.run {
                removeAllListeners()
                cancel()
            }
            val animatorSet = AnimatorSet()
            button.iconAnimator = animatorSet
            animatorSet.setDuration(ViewAnimConfig.shortDuration.toLong())

            // View.GONE shrinks and fades the icon and hides it at the end; any other value,
            // INVISIBLE included, makes it VISIBLE and grows it back.
            if (visibility == View.GONE) {
                val xAnim = ObjectAnimator.ofFloat(button.icon, "alpha", button.icon.alpha, 0f)
                val scaleXAnim = ObjectAnimator.ofFloat(button.icon, "scaleX", button.icon.scaleX, 0f)
                val scaleYAnim = ObjectAnimator.ofFloat(button.icon, "scaleY", button.icon.scaleY, 0f)

                animatorSet.addListener(object : EndAnimatorListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        button.getIcon().visibility = View.GONE
                    }
                })

                animatorSet.playTogether(xAnim, scaleXAnim, scaleYAnim)
            } else {
                // The icon is made visible before the tween starts, because alpha and scale
                // changes on a GONE view are not drawn.
                button.icon.visibility = View.VISIBLE

                val xAnim = ObjectAnimator.ofFloat(button.icon, "alpha", button.icon.alpha, 1f)
                val scaleXAnim = ObjectAnimator.ofFloat(button.icon, "scaleX", button.icon.scaleX, 1f)
                val scaleYAnim = ObjectAnimator.ofFloat(button.icon, "scaleY", button.icon.scaleY, 1f)
                scaleXAnim.interpolator = OvershootInterpolator()
                scaleYAnim.interpolator = OvershootInterpolator()

                animatorSet.playTogether(xAnim, scaleXAnim, scaleYAnim)
            }

            animatorSet.start()
        }

        private fun animateShow(button: PlaygroundButton) {
            // Listeners are removed before cancel because cancel still fires onAnimationEnd, and a
            // pending hide listener would otherwise set the container GONE after this show.
            button.containerAnimator?.run {
                removeAllListeners()
                cancel()
            }
            // The container becomes VISIBLE and shown becomes true before the animation starts, so
            // a hide issued during the bounce takes effect.
            button.applyContainerVisibility(View.VISIBLE)
            button.shown = true

            val animatorSet = AnimatorSet()
            button.containerAnimator = animatorSet
            animatorSet.setDuration(ViewAnimConfig.shortDuration.toLong())

            val xAnim = ObjectAnimator.ofFloat(button.container, "alpha", button.container.alpha, 1f)
            val scaleXAnim = ObjectAnimator.ofFloat(button.container, "scaleX", button.container.scaleX, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(button.container, "scaleY", button.container.scaleY, 1f)
            // With OvershootInterpolator the scale passes 1 and settles back, giving a bounce,
            // while alpha keeps the animator's default interpolator.
            scaleXAnim.interpolator = OvershootInterpolator()
            scaleYAnim.interpolator = OvershootInterpolator()

            animatorSet.playTogether(xAnim, scaleXAnim, scaleYAnim)

            animatorSet.start()
        }
    }
}
