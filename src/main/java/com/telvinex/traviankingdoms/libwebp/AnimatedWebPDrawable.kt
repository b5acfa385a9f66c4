/*
 * Plays an animated WebP by pairing a background producer with main-thread drawing. start opens a
 * one-slot channel and launches a coroutine that decodes frames in loops and sends them,
 * suspending until draw takes the queued one. draw pulls a new frame only when frameReady is set,
 * whether by start, by the scheduled invalidateRunnable or by a fallback coroutine that waits on
 * the channel. Otherwise it repaints the current frame. stop cancels both jobs, closes the channel
 * and notifies callbacks, and draw calls it once the producer has ended and the channel is empty.
 */
package com.telvinex.traviankingdoms.libwebp

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AnimatedWebPDrawable(
    private val decoder: LibWebPAnimatedDecoder,
    firstFrame: LibWebPAnimatedDecoder.DecodeFrameResult?
) : Drawable(), Animatable {
    /**
     * Created by each start and cleared by stop. Capacity 1 lets at most one decoded frame wait in
     * the channel.
     */
    private var channel: Channel<LibWebPAnimatedDecoder.DecodeFrameResult>? = null
    private var producerJob: Job? = null
    /**
     * The producer cancelled by the last stop, which a new producer waits for before decoding.
     */
    private var stoppedProducerJob: Job? = null
    private var drawJob: Job? = null
    /**
     * A frame received by the fallback coroutine in draw, which the next draw uses before polling
     * the channel.
     */
    private var pendingFrame: LibWebPAnimatedDecoder.DecodeFrameResult? = null
    /**
     * While false, draw only repaints currentFrame and takes nothing from the channel.
     */
    private var frameReady = false

    private var running = false
    private val animationCallbacks = mutableListOf<Animatable2Compat.AnimationCallback>()

    private var currentFrame: LibWebPAnimatedDecoder.DecodeFrameResult? = firstFrame
    /**
     * Uptime at which a frame became due, or -1 when no measurement is pending.
     */
    private var frameStartTime = -1L
    /**
     * Integer division makes this 11 ms.
     */
    private var averageFrameDuration = 1000L / 90L // ~90fps fallback
    /**
     * The seed entry keeps the window non-empty, so the average never divides by zero.
     */
    private val frameDurations = ArrayDeque(listOf(averageFrameDuration))
    private var totalDuration = averageFrameDuration

    private val invalidateRunnable = Runnable { onFrameDue() }
    private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) { createPaint() }

    private fun createPaint() = Paint(Paint.FILTER_BITMAP_FLAG)

    private fun onFrameDue() {
        frameReady = true
        frameStartTime = SystemClock.uptimeMillis()
        invalidateSelf()
    }

    /**
     * Example: the window starts as [11] with total 11. A measured delay of 40 is capped to 21,
     * giving [11, 21], a total of 32 and an average of 16. Past 20 entries the oldest are
     * subtracted, so the average covers the last 20 draws and stays at most 21.
     */
    private fun recordFrameDuration(delay: Long) {
        val d = delay.coerceAtMost(21L) // cap a single measured delay
        frameDurations.addLast(d)
        totalDuration += d
        // limit average to last 20 frames
        while (frameDurations.size > 20) {
            totalDuration -= frameDurations.removeFirst()
        }
        // update average frame duration
        averageFrameDuration = (totalDuration / frameDurations.size).coerceAtMost(21L)
    }

    private fun setCurrentFrame(value: LibWebPAnimatedDecoder.DecodeFrameResult) {
        if (currentFrame != value) {
            currentFrame = value
        }
    }

    override fun draw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()

        // Measures the lag from a frame becoming due to this draw, then clears the mark so each
        // due frame is counted once.
        if (frameStartTime >= 0) {
            val drawDelta = now - frameStartTime
            recordFrameDuration(drawDelta)
            frameStartTime = -1
        }

        val ch = channel

        if (!running || !frameReady || ch == null) {
            currentFrame?.bitmap?.let {
                canvas.drawBitmap(it, null, bounds, paint)
            }
            return
        }
        // we are consuming this frame now
        frameReady = false

        // Called on the main thread so only one thread at a time.
        val frame = pendingFrame?.also { pendingFrame = null } ?: ch.tryReceive().getOrNull()
        if (frame != null) {
            canvas.drawBitmap(frame.bitmap, null, bounds, paint)
            setCurrentFrame(frame)
            val producerActive = producerJob?.isActive
            // The producer has finished and nothing is queued, so the animation is complete.
            if (producerActive != true && ch.isEmpty) {
                stop()
            } else {
                // The next frame is scheduled early by the average draw lag. For example, a 100 ms
                // frame with a 16 ms average becomes due in 84 ms, and a duration shorter than the
                // average becomes due at once.
                scheduleSelf(invalidateRunnable, now + (frame.duration - averageFrameDuration).coerceAtLeast(0L))
            }
        } else {
            currentFrame?.bitmap?.let { canvas.drawBitmap(it, null, bounds, paint) }
            val producerActive = producerJob?.isActive
            if (producerActive != true && ch.isEmpty) {
                stop()
            } else {
                // Nothing was ready, so at most one main-thread coroutine is started. It suspends
                // on receive, then stores the frame and triggers a draw.
                if (drawJob == null || drawJob?.isActive != true) {
                    drawJob = GlobalScope.launch(Dispatchers.Main.immediate) {
                        try {
                            val f = ch.receive()
                            pendingFrame = f
                            frameReady = true
                            frameStartTime = SystemClock.uptimeMillis()
                            invalidateSelf()
                        } catch (e: ClosedReceiveChannelException) {
                            // The channel was closed; nothing more to draw.
                        } finally {
                            // Clearing the job lets a later draw start a new waiter.
                            drawJob = null
                        }
                    }
                }
            }
        }
    }

    override fun getIntrinsicHeight() = decoder.height

    override fun getIntrinsicWidth() = decoder.width

    override fun isRunning() = running

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun start() {
        if (running) {
            return
        }
        running = true
        for (animationCallback in animationCallbacks) {
            animationCallback.onAnimationStart(this)
        }

        val ch = Channel<LibWebPAnimatedDecoder.DecodeFrameResult>(capacity = 1)
        channel = ch
        // ensure the first pull is allowed
        frameReady = true
        invalidateSelf()

        val previousProducer = stoppedProducerJob
        producerJob = GlobalScope.launch(Dispatchers.Default) {
            // The decoder is shared, so the previous producer must finish before this one uses it.
            previousProducer?.join()
            val loopCount = decoder.loopCount
            var loopIndex = 0
            // A loopCount of 0 repeats forever. Otherwise each pass resets the decoder and sends
            // every frame once.
            while (isActive && (loopCount == 0 || loopIndex < loopCount)) {
                decoder.reset()
                while (isActive && decoder.hasMoreFrames()) {
                    val f = decoder.nextFrame(null)
                    if (!isActive) break
                    // A null frame is skipped, and the loop checks hasMoreFrames again.
                    if (f == null) continue
                    try {
                        ch.send(f)
                    } catch (e: ClosedSendChannelException) {
                        // The channel was closed by stop, so the frame loop ends.
                        break
                    }
                }
                loopIndex++
            }
        }
    }

    override fun stop() {
        if (!running) {
            return
        }
        running = false
        producerJob?.cancel()
        stoppedProducerJob = producerJob
        // References are dropped so that a later start builds a new channel and new jobs.
        producerJob = null
        channel?.close()
        channel = null
        drawJob?.cancel()
        drawJob = null
        frameReady = false
        // Removes any pending onFrameDue so that no frame becomes due after stopping.
        unscheduleSelf(invalidateRunnable)

        for (animationCallback in animationCallbacks) {
            animationCallback.onAnimationEnd(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
    }
}
