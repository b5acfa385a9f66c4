/*
 * Decodes an animated WebP for Coil. On the IO dispatcher it reads the whole source into a direct
 * ByteBuffer, builds a LibWebPAnimatedDecoder over it and decodes the first frame, then returns a
 * drawable that plays the remaining frames.
 */
package com.telvinex.traviankingdoms.libwebp

import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.request.Options
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A [Decoder] implementation using libwebp.
 */
class AnimatedWebPDecoder(
    private val source: ImageSource,
    private val options: Options
) : Decoder {

    override suspend fun decode(): DecodeResult {
        val drawable = withContext(Dispatchers.IO) {
            // Copy the animated webp to a direct byte buffer.
            val bytes = source.source().use { it.readByteArray() }
            val byteBuffer = ByteBuffer.allocateDirect(bytes.size).put(bytes)

            // Decode the webp.
            val decoder = LibWebPAnimatedDecoder.create(byteBuffer, options.premultipliedAlpha)
            // With no frames, the drawable gets a null first frame and draws nothing until a frame
            // arrives.
            val currentFrame = if (decoder.hasMoreFrames()) decoder.nextFrame(null) else null
            AnimatedWebPDrawable(decoder, currentFrame)
        }

        return DecodeResult(drawable, isSampled = false)
    }
}
