/*
 * Exposes libwebp's animation decoder, loaded from the webp-animated-decoder library, to Kotlin.
 * create hands the native side a direct buffer holding the whole animated WebP and keeps that
 * buffer for as long as the decoder lives, since the native decoder reads the frames from it.
 * nextFrame draws the next composed canvas into a bitmap of the canvas size and answers it with
 * its display time, the gap between its timestamp and the previous frame's; reset starts again at
 * the first frame.
 */
package com.telvinex.traviankingdoms.libwebp

import android.graphics.Bitmap
import java.nio.ByteBuffer

class LibWebPAnimatedDecoder private constructor(
    private val nativePtr: Long,
    private val buffer: ByteBuffer
) {
    class DecodeFrameResult(val bitmap: Bitmap, val duration: Int)

    val width: Int = nativeGetCanvasWidth(nativePtr)
    val height: Int = nativeGetCanvasHeight(nativePtr)

    /**
     * 0 means the animation repeats forever.
     */
    val loopCount: Int = nativeGetLoopCount(nativePtr)

    /**
     * Timestamp in ms of the last frame handed out, 0 before the first one.
     */
    private var lastTimestamp = 0

    fun hasMoreFrames(): Boolean = nativeHasMoreFrames(nativePtr)

    /**
     * Draws into reuseBitmap when given, else into a new ARGB_8888 bitmap of the canvas size.
     * Answers null when the native decoder gives no further frame.
     */
    fun nextFrame(reuseBitmap: Bitmap?): DecodeFrameResult? {
        val bitmap = reuseBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val timestamp = nativeGetNextFrame(nativePtr, bitmap)
        if (timestamp < 0) {
            return null
        }
        val duration = timestamp - lastTimestamp
        lastTimestamp = timestamp
        return DecodeFrameResult(bitmap, duration)
    }

    fun reset() {
        nativeReset(nativePtr)
        lastTimestamp = 0
    }

    private external fun nativeGetCanvasWidth(ptr: Long): Int

    private external fun nativeGetCanvasHeight(ptr: Long): Int

    private external fun nativeGetLoopCount(ptr: Long): Int

    private external fun nativeHasMoreFrames(ptr: Long): Boolean

    /**
     * Answers the frame's timestamp in ms, or -1 when no frame could be decoded.
     */
    private external fun nativeGetNextFrame(ptr: Long, bitmap: Bitmap): Int

    private external fun nativeReset(ptr: Long)

    companion object {
        init {
            System.loadLibrary("webp-animated-decoder")
        }

        /**
         * buffer must be a direct buffer whose capacity is the whole file; with premultipliedAlpha the
         * frames come out premultiplied (rgbA), else straight (RGBA).
         */
        @JvmStatic
        fun create(buffer: ByteBuffer, premultipliedAlpha: Boolean): LibWebPAnimatedDecoder {
            val ptr = nativeCreate(buffer, premultipliedAlpha)
            if (ptr == 0L) {
                throw IllegalArgumentException("Not an animated WebP image")
            }
            return LibWebPAnimatedDecoder(ptr, buffer)
        }

        @JvmStatic
        private external fun nativeCreate(buffer: ByteBuffer, premultipliedAlpha: Boolean): Long
    }
}
