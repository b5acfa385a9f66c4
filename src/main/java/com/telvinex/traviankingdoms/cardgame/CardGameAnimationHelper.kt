/*
 * Drives the card game screen's animations, all against one view binding. The detail and
 * info-overlay pairs expand or collapse the cards MotionLayout while fading shades and buttons,
 * running both halves in lifecycleScope and joining them. The card detail transition shows a
 * screenshot of the detail layout in a shared placeholder, so the detail view itself stays hidden
 * while it moves. Cards enter through chained MotionLayout constraint sets. They leave as
 * screenshot copies on per-card placeholders that fly to a target point while shrinking, under a
 * five-second limit.
 */
package com.telvinex.traviankingdoms.cardgame

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCoCardGameBinding
import com.telvinex.traviankingdoms.ui.custom.widget.AwaitableMotionLayout
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameCardView
import com.telvinex.traviankingdoms.util.ui.takeScreenshot
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Holds no state of its own beyond view references and durations read once from resources; every
 * method works on the binding's current views.
 */
class CardGameAnimationHelper(
    private val binding: FrCoCardGameBinding,
    private val lifecycleScope: LifecycleCoroutineScope,
) {
    private val context: Context = binding.root.context
    private val resources = context.resources

    /**
     * Each duration is kept as an Int for the MotionLayout calls and as a Long for the fade
     * animators, so both forms are read from the same resource value.
     */
    private val cardDetailTransitionIn =
        resources.getInteger(R.integer.card_detail_transition_in)
    private val cardDetailTransitionInLong = cardDetailTransitionIn.toLong()
    private val cardDetailTransitionOut =
        resources.getInteger(R.integer.card_detail_transition_out)
    private val cardDetailTransitionOutLong = cardDetailTransitionOut.toLong()
    private val cardOutTransition = resources.getInteger(R.integer.card_out_transition)
    private val cardInTransitionFan = resources.getInteger(R.integer.card_in_transition_fan)
    private val cardInTransitionEnd = resources.getInteger(R.integer.card_in_transition_end)

    /**
     * Built at construction from the getters below, so it holds the five card views the binding
     * had then; the intro and flip methods act on all of them.
     */
    private val cards = listOf(
        card1,
        card2,
        card3,
        card4,
        card5
    )

    private val rootLayout get() = binding.cardBig.root
    private val closeButton get() = binding.closeButton
    private val infoOverlay get() = binding.infoOverlay
    private val fourOfFiveSelectButton get() = binding.fourOfFiveSelectButton
    private val shadeBottom get() = binding.shadeBottom
    private val shadeTop get() = binding.shadeTop
    private val card1 get() = binding.card1
    private val card2 get() = binding.card2
    private val card3 get() = binding.card3
    private val card4 get() = binding.card4
    private val card5 get() = binding.card5
    private val inPlaceholderGroup get() = binding.inPlaceholderGroup
    private val transitionPlaceholder get() = binding.cardTransitionPlaceholder
    private val cardsMotionLayout get() = binding.cardsMotionLayout

    /**
     * Every card has its own out placeholder, so several cards can fly out at once without sharing
     * a view.
     */
    private fun getOutPlaceholder(card: CardGameCard.ValidCard) = when (card) {
        CardGameCard.ValidCard.Card1 -> binding.card1OutPlaceholder
        CardGameCard.ValidCard.Card2 -> binding.card2OutPlaceholder
        CardGameCard.ValidCard.Card3 -> binding.card3OutPlaceholder
        CardGameCard.ValidCard.Card4 -> binding.card4OutPlaceholder
        CardGameCard.ValidCard.Card5 -> binding.card5OutPlaceholder
    }

    /**
     * Shares transitionPlaceholder with the show and hide methods, which set its alpha around the
     * MotionLayout transition.
     */
    private fun captureCardScreenshot() {
        // The detail layout must be visible for the screenshot to contain it; it is hidden right
        // after, so only the bitmap copy is seen during the transition.
        rootLayout.visibility = View.VISIBLE
        val bitmap = rootLayout.takeScreenshot()
        rootLayout.visibility = View.INVISIBLE

        transitionPlaceholder.setImageBitmap(bitmap)
    }

    /**
     * Collapses the detail back to the card's own constraint set while fading out the shades, the
     * close button and, when is4of5 is true, the select button. It returns once both halves
     * finish.
     */
    suspend fun hideCardDetail(
        card: CardGameCard.ValidCard,
        is4of5: Boolean = false,
    ) {
        // The screenshot is taken while the detail content is current, and the real layout then
        // stays hidden while the opaque placeholder stands in for it during the collapse.
        captureCardScreenshot()
        rootLayout.visibility = View.INVISIBLE
        transitionPlaceholder.alpha = 1.0f

        // The animator set is built before either coroutine starts, so both halves begin together.
        val fadeAnimations = buildList {
            add(shadeTop.fadeAnimator(1f, 0f, cardDetailTransitionOutLong))
            add(shadeBottom.fadeAnimator(1f, 0f, cardDetailTransitionOutLong))
            add(closeButton.fadeAnimator(1f, 0f, cardDetailTransitionOutLong))
            if (is4of5) {
                add(fourOfFiveSelectButton.fadeAnimator(1f, 0f, cardDetailTransitionOutLong))
            }
        }.let { animators -> playTogether(*animators.toTypedArray()) }

        // Both jobs run in lifecycleScope, and joinAll suspends until the collapse and the fade
        // have both ended.
        listOf(
            lifecycleScope.launch { // Collapse with MotionLayout
                cardsMotionLayout.animateConstraintSet(
                    R.id.card_open,
                    card.cardConstraintSetId,
                    cardDetailTransitionOut
                )
                // The placeholder is made transparent only after the collapse ends, so the card
                // image stays on screen for the whole movement.
                transitionPlaceholder.alpha = 0f
            },
            lifecycleScope.launch { // Fade out
                fadeAnimations.runAnimatorSet()
                // The shades stop taking taps only once they have faded, mirroring showCardDetail,
                // which makes them clickable before fading in.
                shadeTop.isClickable = false
                shadeBottom.isClickable = false
                if (is4of5) {
                    fourOfFiveSelectButton.visibility = View.GONE
                }
            }
        ).joinAll()
    }

    /**
     * Puts the cards straight into the end state that animateInCards finishes with, without
     * playing the intro.
     */
    fun jumpCardsToEnd() {
        cardsMotionLayout.let { layout ->
            layout.setTransition(R.id.card_in_middle_2, R.id.card_in_end)
            layout.progress = 1.0f
        }
    }

    /**
     * Runs the same collapse and fade as hideCardDetail, but from card_open to default_state, with
     * the info overlay fading instead of the select button and no screenshot.
     */
    suspend fun hideInfoOverlay() {
        listOf(
            lifecycleScope.launch { // Collapse with MotionLayout
                cardsMotionLayout.animateConstraintSet(
                    R.id.card_open,
                    R.id.default_state,
                    cardDetailTransitionOut
                )
            },
            lifecycleScope.launch { // Fade out
                playTogether(
                    shadeTop.fadeAnimator(1f, 0f, cardDetailTransitionOutLong),
                    shadeBottom.fadeAnimator(1f, 0f, cardDetailTransitionOutLong),
                    closeButton.fadeAnimator(1f, 0f, cardDetailTransitionOutLong),
                    infoOverlay.fadeAnimator(1f, 0f, cardDetailTransitionOutLong)
                ).runAnimatorSet()
            }
        ).joinAll()

        // Set after both jobs join, so the overlay stays laid out until its fade is complete.
        infoOverlay.visibility = View.INVISIBLE
    }

    /**
     * Reverses hideCardDetail: it moves from the card's constraint set to card_open and reveals
     * the real detail layout only at the end.
     */
    suspend fun showCardDetail(
        card: CardGameCard.ValidCard,
        is4of5: Boolean = false
    ) {
        captureCardScreenshot()
        // The shades are made clickable before they fade in, and hideCardDetail clears this again.
        shadeTop.isClickable = true
        shadeBottom.isClickable = true
        // The opaque placeholder stands in for the hidden detail layout during expansion.
        transitionPlaceholder.alpha = 1.0f

        val fadeAnimations = buildList {
            add(shadeTop.fadeAnimator(0f, 1f, cardDetailTransitionInLong))
            add(shadeBottom.fadeAnimator(0f, 1f, cardDetailTransitionInLong))
            add(closeButton.fadeAnimator(0f, 1f, cardDetailTransitionInLong))
            if (is4of5) {
                // The button is made visible before its fade starts, since hideCardDetail leaves
                // it GONE.
                fourOfFiveSelectButton.visibility = View.VISIBLE
                add(fourOfFiveSelectButton.fadeAnimator(0f, 1f, cardDetailTransitionInLong))
            }
        }.let { animators -> playTogether(*animators.toTypedArray()) }

        listOf(
            lifecycleScope.launch { // Expand with MotionLayout
                cardsMotionLayout.animateConstraintSet(
                    card.cardConstraintSetId,
                    R.id.card_open,
                    cardDetailTransitionIn
                )
                // The real detail layout is shown only after the expansion reaches card_open.
                rootLayout.visibility = View.VISIBLE
                transitionPlaceholder.alpha = 0f
            },
            lifecycleScope.launch { // Fade in
                fadeAnimations.runAnimatorSet()
            }
        ).joinAll()
    }

    /**
     * The overlay is made visible before its fade-in and is hidden again only by hideInfoOverlay.
     */
    suspend fun showInfoOverlay() {
        infoOverlay.visibility = View.VISIBLE

        listOf(
            lifecycleScope.launch { // Expand with MotionLayout
                cardsMotionLayout.animateConstraintSet(
                    R.id.default_state,
                    R.id.card_open,
                    cardDetailTransitionIn
                )
            },
            lifecycleScope.launch { // Fade in
                playTogether(
                    shadeTop.fadeAnimator(0f, 1f, cardDetailTransitionInLong),
                    shadeBottom.fadeAnimator(0f, 1f, cardDetailTransitionInLong),
                    closeButton.fadeAnimator(0f, 1f, cardDetailTransitionInLong),
                    infoOverlay.fadeAnimator(0f, 1f, cardDetailTransitionInLong)
                ).runAnimatorSet()
            }
        ).joinAll()
    }

    /**
     * The intro runs in three steps in order: jump to card_in_start, animate through
     * card_in_middle_1 to card_in_middle_2, then snap to card_in_end.
     */
    suspend fun animateInCards() {
        val motionLayout = cardsMotionLayout

        // The placeholder group is shown for the intro; the card views are made visible only after
        // the final snap.
        inPlaceholderGroup.visibility = View.VISIBLE

        // setState needs the layout's current width and height, so the MotionLayout must already
        // be measured when this runs.
        motionLayout.setState(R.id.card_in_start, cardsMotionLayout.width, cardsMotionLayout.height)
        motionLayout.animateConstraintSet(
            R.id.card_in_start,
            R.id.card_in_middle_1,
            cardInTransitionFan
        )
        motionLayout.animateConstraintSet(
            R.id.card_in_middle_1,
            R.id.card_in_middle_2,
            cardInTransitionEnd
        )
        // The last step is applied at progress 1.0 rather than animated, which is the same jump
        // that jumpCardsToEnd does.
        motionLayout.setTransition(R.id.card_in_middle_2, R.id.card_in_end)
        motionLayout.progress = 1.0f

        cards.forEach { it.visibility = View.VISIBLE }
        // The intro's copies go once the cards stand, or they would lie over the cards.
        inPlaceholderGroup.visibility = View.INVISIBLE
    }

    /**
     * Chooses where a departing card's placeholder flies to in animateOutCards.
     */
    enum class OutAnimationTarget {
        BOTTOM,
        TOP_BAR,
        TOP_RIGHT
    }

    /**
     * Returns the translation that moves the view's centre to the target point, measured from its
     * current position. BOTTOM example: root 1000×2000, card at x=100, y=600, size 200×300. That
     * gives x = 500 − 100 − 100 = 300 and y = 2000 − 600 − 150 = 1250, so the centre goes from
     * (200, 750) to (500, 2000), the bottom middle.
     */
    private fun computeOutTarget(cardView: View, target: OutAnimationTarget) = PointF().apply {
        when (target) {
            OutAnimationTarget.BOTTOM -> {
                // cardView.width / 2 is integer division, so an odd width is rounded down by half
                // a pixel.
                x = (binding.root.width.toFloat() / 2) - cardView.x - (cardView.width / 2)
                y = binding.root.height - cardView.y - (cardView.height / 2)
            }

            OutAnimationTarget.TOP_BAR -> {
                x = (binding.root.width.toFloat() / 2) - cardView.x - (cardView.width / 2)
                y = binding.topBar.let { topBar -> topBar.y + (topBar.height / 2) - cardView.y } -
                        (cardView.height / 2)
            }

            OutAnimationTarget.TOP_RIGHT -> {
                // TOP_RIGHT example: root width 1000, card at x=100, y=600, size 200×300. That
                // gives x = 1000 − 100 − 100 = 800 and y = −600 − 150 = −750, which puts the
                // centre on the top-right corner.
                x = binding.root.width - cardView.x - (cardView.width / 2)
                y = -cardView.y - (cardView.height / 2)
            }
        }
    }

    /**
     * Each entry pairs a card with its target. The card's screenshot goes onto its out
     * placeholder, which then moves to the target while scaling to a tenth. The method suspends
     * until every set has ended, or throws CancellationException after 5000 ms.
     */
    suspend fun animateOutCards(
        cards: List<OutAnimation>,
        onPlaceholdersReady: (() -> Unit)?,
    ) {
        // Pairs the placeholder view with its animator set so the end listener can hide the right
        // view.
        data class AnimationBundle(
            val cardView: ImageView,
            val animatorSet: AnimatorSet
        )

        cards
            .map { (card, target) ->
                binding.getCardView(card).let { cardView ->
                    getOutPlaceholder(card).run {
                        // Placeholders are reused between runs and a finished run leaves them
                        // moved and scaled to 0.1, so position and scale are reset before taking
                        // the new target.
                        translationX = 0f
                        translationY = 0f
                        scaleX = 1f
                        scaleY = 1f
                        // The card is copied as a bitmap, so the real card view is never moved;
                        // the placeholder is what flies away.
                        setImageBitmap(cardView.takeScreenshot())
                        visibility = View.VISIBLE
                        computeOutTarget(this, target).let { targetCoordinates ->
                            AnimationBundle(
                                cardView = this,
                                animatorSet = playTogether(
                                    ObjectAnimator.ofFloat(
                                        this,
                                        "translationX",
                                        targetCoordinates.x
                                    ).apply {
                                        // All four animators share cardOutTransition, so movement
                                        // and shrinking end together.
                                        duration = cardOutTransition.toLong()
                                    },
                                    ObjectAnimator.ofFloat(
                                        this,
                                        "translationY",
                                        targetCoordinates.y
                                    ).apply {
                                        duration = cardOutTransition.toLong()
                                    },
                                    ObjectAnimator.ofFloat(this, "scaleX", 0.1f).apply {
                                        duration = cardOutTransition.toLong()
                                    },
                                    ObjectAnimator.ofFloat(this, "scaleY", 0.1f).apply {
                                        duration = cardOutTransition.toLong()
                                    }
                                )
                            )
                        }
                    }
                }
            }.toList()
            .apply {
                // Called after every placeholder already shows its bitmap but before any animation
                // starts.
                onPlaceholdersReady?.invoke()
            }
            .let { placeholders ->
                var animatorsRunning = placeholders.size

                // animatorsRunning starts at the number of sets and is lowered by one as each
                // ends. With two cards it goes 2 → 1 → 0, and only the last end resumes the
                // caller.
                try {
                    // withTimeout bounds the wait at 5000 ms; the inner launches are children of
                    // this timeout scope.
                    withTimeout(5000) {
                        suspendCancellableCoroutine<Unit> { continuation ->
                            placeholders.forEach { (cardView, animatorSet) ->
                                launch {
                                    // Resumes the caller once the last running animator has ended
                                    val listener = object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            // The listener detaches itself so the set keeps no
                                            // reference to this continuation once it has ended.
                                            animatorSet.removeListener(this)
                                            // The placeholder is hidden as soon as its own set
                                            // ends, even while others are still running.
                                            cardView.visibility = View.INVISIBLE
                                            animatorsRunning--
                                            if (animatorsRunning == 0) {
                                                continuation.resume(Unit)
                                            }
                                        }
                                    }
                                    // The listener is attached before start so the end event
                                    // cannot be missed.
                                    animatorSet.addListener(listener)
                                    animatorSet.start()
                                }
                            }

                            // On cancellation every set drops its listeners, so no later end can
                            // call resume on a cancelled continuation.
                            continuation.invokeOnCancellation {
                                placeholders.forEach { (_, animatorSet) ->
                                    animatorSet.removeAllListeners()
                                }
                            }
                        }
                    }
                } catch (exception: TimeoutCancellationException) {
                    // Listeners are removed here too, so animators that end after the timeout do
                    // not touch the counter or the continuation.
                    placeholders.forEach { (_, animatorSet) ->
                        animatorSet.removeAllListeners()
                    }

                    // The timeout is rethrown as a plain CancellationException carrying the
                    // original as its cause.
                    throw CancellationException(
                        "Animators did not complete in timeout.",
                        exception
                    )
                }
            }
    }

    /**
     * Starts all five flips at once, each as its own child coroutine, and suspends until every one
     * has finished.
     */
    suspend fun flipAllCardsToFront() {
        // The flips belong to lifecycleScope rather than the caller's job; join only waits for
        // them.
        lifecycleScope.launch {
            cards.map { card ->
                launch {
                    card.flipBackToFront()
                }
            }.joinAll()
        }.join()
    }
}

/**
 * The view of the given card in the card game layout.
 */
fun FrCoCardGameBinding.getCardView(card: CardGameCard.ValidCard): CardGameCardView = when (card) {
    CardGameCard.ValidCard.Card1 -> card1
    CardGameCard.ValidCard.Card2 -> card2
    CardGameCard.ValidCard.Card3 -> card3
    CardGameCard.ValidCard.Card4 -> card4
    CardGameCard.ValidCard.Card5 -> card5
}

/**
 * The constraint set of the cards MotionLayout that places the detail over this card, the state
 * the detail opens from and closes back to.
 */
private val CardGameCard.ValidCard.cardConstraintSetId: Int
    get() = when (this) {
        CardGameCard.ValidCard.Card1 -> R.id.card_1_closed
        CardGameCard.ValidCard.Card2 -> R.id.card_2_closed
        CardGameCard.ValidCard.Card3 -> R.id.card_3_closed
        CardGameCard.ValidCard.Card4 -> R.id.card_4_closed
        CardGameCard.ValidCard.Card5 -> R.id.card_5_closed
    }

private fun View.fadeAnimator(from: Float, to: Float, duration: Long): Animator =
    ObjectAnimator.ofFloat(this, View.ALPHA, from, to).setDuration(duration)

private fun playTogether(vararg animators: Animator): AnimatorSet =
    AnimatorSet().apply { playTogether(*animators) }

/**
 * Starts the set and suspends until it has ended.
 */
private suspend fun AnimatorSet.runAnimatorSet() {
    suspendCancellableCoroutine<Unit> { continuation ->
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeListener(this)
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        })
        start()
    }
}

/**
 * Runs the transition from one constraint set to another in the given time and suspends until the
 * end set is reached. The wait is registered before the transition starts, so its completion
 * cannot be missed.
 */
private suspend fun AwaitableMotionLayout.animateConstraintSet(startSetId: Int, endSetId: Int, duration: Int) {
    coroutineScope {
        val completion = async(start = CoroutineStart.UNDISPATCHED) { awaitTransitionComplete(endSetId) }
        setTransition(startSetId, endSetId)
        // A jump by progress (the intro's last step, jumpCardsToEnd) leaves MotionLayout taking
        // that position instantly on its next move, so setTransition's move to the start ended at
        // 1 and transitionToEnd had nowhere to go: the transition ran back to its start set.
        progress = 0f
        setTransitionDuration(duration)
        transitionToEnd()
        completion.await()
    }
}
