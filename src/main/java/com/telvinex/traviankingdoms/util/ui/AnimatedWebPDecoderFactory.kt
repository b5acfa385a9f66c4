/*
 * Coil decoder factory that wraps the libwebp AnimatedWebPDecoder, built from the fetched source
 * and request options, inside this package's AnimatedWebPDecoder together with the optional
 * listener.
 */
package com.telvinex.traviankingdoms.util.ui

import coil.ImageLoader
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options

internal class AnimatedWebPDecoderFactory constructor(
    private val listener: AnimatableDecodedListener? = null,
) : Decoder.Factory {
    /**
     * Builds a new decoder pair on every call, without checking the result's format.
     */
    override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder {
        return AnimatedWebPDecoder(
            com.telvinex.traviankingdoms.libwebp.AnimatedWebPDecoder(
                result.source,
                options
            ),
            listener
        )
    }
}
