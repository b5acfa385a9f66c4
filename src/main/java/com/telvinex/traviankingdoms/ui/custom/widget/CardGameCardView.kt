/*
 * Shows a two-sided card that flips with a pair of animator sets: one rotates the visible side out
 * while the other rotates the hidden side in. showingBack records which side a flip targets and is
 * switched as soon as a flip starts, while showBack resets both sides to the back without
 * animating. A shared internal listener counts running sets and notifies a copy-on-write list only
 * after both have ended. flipCard adds a one-shot listener to that list and suspends until that
 * notification or a 5 second timeout. setReward fills the front face with the reward icon and an
 * optional amount badge.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.databinding.CardGameCardBinding
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * A view representing a card in the card game.
 *
 * The view inflates 2 subviews, one as the front and the other as the back of the card.
 */
class CardGameCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CardGameCardBinding.inflate(LayoutInflater.from(context), this)
    private val flipOutSet = AnimatorInflater.loadAnimator(
        context,
        R.animator.card_flip_out
    ) as AnimatorSet
    private val flipInSet = AnimatorInflater.loadAnimator(
        context,
        R.animator.card_flip_in
    ) as AnimatorSet
    private var showingBack = true

    /**
     * External listeners, told only of the end of a whole flip and never of the individual sets.
     */
    private val listeners = CopyOnWriteArrayList<Animator.AnimatorListener>()
    private val flipAnimationListener = object : Animator.AnimatorListener {
        // Number of the two sets still running: both starts give 2, the first end gives 1, and the
        // second end gives 0 and triggers the notification.
        private var activeCount = 0

        override fun onAnimationStart(animation: Animator) {
            activeCount++
        }

        override fun onAnimationEnd(animation: Animator) {
            activeCount--
            // We signal an "external" animation listener the end of the whole animation
            // only after *both* the inner ones have finished.
            if (activeCount == 0) {
                // Passes on the animation of whichever set ended last.
                listeners.forEach { it.onAnimationEnd(animation) }
            }
        }

        // The framework also calls onAnimationEnd after a cancel, so the count still returns to
        // zero.
        override fun onAnimationCancel(animation: Animator) {
            // no-op
        }

        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }
    }

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.CardGameCardView, defStyleAttr, defStyleRes
        ).apply {
            try {
                // Reads the first attribute of the CardGameCardView styleable; when it is true,
                // the front's views declared in XML are removed.
                val shouldClearContentInXml = getBoolean(0, false)

                if (shouldClearContentInXml) {
                    getCardFront().removeAllViews()
                }
            } finally {
                // The TypedArray is recycled even if reading throws.
                recycle()
            }
        }

        flipOutSet.addListener(flipAnimationListener)
        flipInSet.addListener(flipAnimationListener)

        // Camera distance grows with screen density, so density 2 gives 20000. This keeps the
        // perspective of the 3D rotation alike across screens and limits distortion while the card
        // turns.
        val scale = context.resources.displayMetrics.density
        val newDistance = 10_000 * scale
        getCardFront().cameraDistance = newDistance
        getCardBack().cameraDistance = newDistance

        // The front starts hidden.
        getCardFront().alpha = 0f

        // Padding with unclipped children leaves room around the card.
        val padding = (2 * scale).toInt()
        // Two dp rounded down to pixels: density 2.75 gives 5.5, so the padding is 5 px.
        setPadding(padding, padding, padding, padding)
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Adds a [listener] to be invoked when the card flip animation completes.
     */
    private fun addAnimationListener(listener: Animator.AnimatorListener) {
        listeners.add(listener)
    }

    /**
     * Removes a previously added [listener].
     */
    private fun removeAnimationListener(listener: Animator.AnimatorListener) {
        listeners.remove(listener)
    }

    /**
     * Runs a card flip animation.
     *
     * This triggers a predefined card flip animation set that flips out the currently visible side
     * of the card, and flips in the other side.
     */
    private fun flip() {
        // The side flag changes when the flip starts, not when it ends, so isShowingBack reports
        // the side being turned to while the animation runs.
        if (showingBack) {
            flipOutSet.setTarget(getCardBack())
            flipInSet.setTarget(getCardFront())
            flipOutSet.start()
            flipInSet.start()
            showingBack = false
        } else {
            flipOutSet.setTarget(getCardFront())
            flipInSet.setTarget(getCardBack())
            flipOutSet.start()
            flipInSet.start()
            showingBack = true
        }
    }

    /**
     * Convenience method for getting the back of the card.
     */
    private fun getCardBack(): View = binding.backBinding.root

    /**
     * Convenience method for getting the front of the card.
     */
    private fun getCardFront(): ConstraintLayout = binding.frontBinding.root

    /**
     * A convenience method to run the flip animation.
     *
     * See: [CardGameCardView.flip] for more details.
     */
    suspend fun flipCard() {
        // The animations start first. The coroutine then waits for the combined end signal from
        // flipAnimationListener and fails with a CancellationException after 5000 ms.
        flip()
        var listener: Animator.AnimatorListener? = null
        try {
            withTimeout(5000) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // ignored
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // One shot: left in the list, the card's next flip resumed this
                            // continuation a second time.
                            removeAnimationListener(this)
                            continuation.resume(Unit)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // ignored
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            // ignored
                        }
                    }.also {
                        // Cancelling the waiting coroutine removes its listener from the list.
                        continuation.invokeOnCancellation { _ ->
                            removeAnimationListener(it)
                        }

                        addAnimationListener(it)
                        listener = it
                    }
                }
            }
        } catch (ex: TimeoutCancellationException) {
            // Removing a listener that was already removed just returns false.
            listener?.let { removeAnimationListener(it) }
            throw CancellationException("Card flip did not complete in timeout.", ex)
        }
    }

    /**
     * Immediately shows the back of the card without animation.
     */
    fun showBack() {
        // Acts only when the front is showing. It leaves the front transparent and rotated 180
        // degrees, the state a flip from the back starts from.
        if (!showingBack) {
            getCardBack().apply {
                alpha = 1f
                rotationY = 0f
            }

            getCardFront().apply {
                alpha = 0f
                rotationY = 180f
            }

            showingBack = true
        }
    }

    /**
     * A convenience method to flip the back of the card to front only if it's currently showing.
     */
    suspend fun flipBackToFront() {
        // Does nothing when the front is already showing, so this never turns the card back over.
        if (showingBack) {
            flipCard()
        }
    }

    /**
     * Whether the back of the card is currently being shown.
     */
    fun isShowingBack() = showingBack

    /**
     * Sets up the card to represent the given [reward] in the [amount] specified and the
     * [selected] state.
     */
    fun setReward(reward: CardGameReward, amount: Int, selected: Boolean = false) {
        binding.frontBinding.itemIcon.setImageResource(reward.icon)
        isSelected = selected

        // The badge shows only for more than one of a reward other than silver or gold. Three of
        // another reward shows ×3, while three silver, or one of anything, hides it.
        if (amount > 1 && reward != CardGameReward.SILVER && reward != CardGameReward.GOLD) {
            binding.frontBinding.amountText.apply {
                visibility = VISIBLE
                text = "×$amount"
            }
        } else {
            binding.frontBinding.amountText.visibility = GONE
        }
    }
}
