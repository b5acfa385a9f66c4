/*
 * Delegates decoding to another Coil decoder and returns its result unchanged; when the decoded
 * drawable is Animatable, the optional listener receives it first, and a null result skips the
 * listener.
 */
package com.telvinex.traviankingdoms.util.ui

import android.graphics.drawable.Animatable
import coil.decode.DecodeResult
import coil.decode.Decoder

internal class AnimatedWebPDecoder(
    private val wrappedDecoder: Decoder,
    private val listener: AnimatableDecodedListener? = null
) : Decoder {
    override suspend fun decode(): DecodeResult? {
        val result = wrappedDecoder.decode()
        val drawable = result?.drawable
        if (drawable is Animatable) {
            listener?.onAnimatableDecoded(drawable)
        }
        return result
    }

}
