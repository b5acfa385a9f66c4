/*
 * Wraps MotionLayout so that many transition listeners can be attached and a coroutine can suspend
 * until a given state is reached. The init block takes the layout's single transition-listener
 * slot with a forwarder that replays each start, change and completion event to every entry of a
 * shared copy-on-write list. addTransitionListener and removeTransitionListener only edit that
 * list. awaitTransitionComplete puts a one-shot listener in the list and resumes the caller when a
 * completion reports the requested state id, or fails after a timeout.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * A [MotionLayout] that allows coroutine "suspending" for the completion of a transition.
 */
class AwaitableMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {
    /**
     * Copy-on-write, so the forwarder iterates a snapshot and listeners may be added or removed
     * during dispatch without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<TransitionListener>()

    init {
        super.setTransitionListener(object : TransitionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                listeners.forEach {
                    it.onTransitionChange(motionLayout, startId, endId, progress)
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                listeners.forEach {
                    it.onTransitionCompleted(motionLayout, currentId)
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                listeners.forEach {
                    it.onTransitionStarted(motionLayout, startId, endId)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
                listeners.forEach {
                    it.onTransitionTrigger(motionLayout, triggerId, positive, progress)
                }
            }
        })
    }

    override fun addTransitionListener(listener: TransitionListener) {
        // Adding the same listener twice is ignored, so no listener is called twice for one event.
        listeners.addIfAbsent(listener)
    }

    override fun removeTransitionListener(listener: TransitionListener) = listeners.remove(listener)

    suspend fun awaitTransitionComplete(
        transitionId: Int,
        timeout: Long = 5000
    ) {
        // Declared outside withTimeout so the catch block can unregister the listener created
        // inside the suspending block.
        var listener: TransitionListener? = null
        try {
            withTimeout(timeout) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    object : TransitionListener {
                        override fun onTransitionStarted(
                            motionLayout: MotionLayout,
                            startId: Int,
                            endId: Int
                        ) {
                            // ignored
                        }

                        override fun onTransitionChange(
                            motionLayout: MotionLayout,
                            startId: Int,
                            endId: Int,
                            progress: Float
                        ) {
                            // ignored
                        }

                        override fun onTransitionCompleted(
                            motionLayout: MotionLayout,
                            currentId: Int
                        ) {
                            // Completion of any other state is ignored, and the caller keeps
                            // waiting until transitionId is reached or the timeout expires; the
                            // timeout defaults to 5000 ms.
                            if (currentId != transitionId) return

                            // One shot: left in the list, a later completion of the same state
                            // resumed this continuation a second time.
                            removeTransitionListener(this)
                            continuation.resume(Unit)
                        }

                        override fun onTransitionTrigger(
                            motionLayout: MotionLayout,
                            triggerId: Int,
                            positive: Boolean,
                            progress: Float
                        ) {
                            // ignored
                        }

                    }.also {
                        // Cancelling the waiting coroutine removes its listener from the list.
                        continuation.invokeOnCancellation { _ ->
                            removeTransitionListener(it)
                        }

                        addTransitionListener(it)
                        listener = it
                    }
                }
            }
        } catch (ex: TimeoutCancellationException) {
            // Removal may already have happened through the cancellation handler; removing a
            // listener that is gone just returns false. The timeout is rethrown as a
            // CancellationException naming the state id.
            listener?.let { removeTransitionListener(it) }
            throw CancellationException(
                "Transition to state with id: $transitionId did not complete in timeout.", ex
            )
        }
    }
}
