/*
 * Wraps Coil's AsyncImage for Compose. Each composable builds an ImageRequest from the current
 * Android context and sets the given model as its data. It then renders the image with no content
 * description and the chosen ContentScale. The animated variants send a URL string or a resource
 * id through one private builder, which also installs an AnimatedWebPDecoderFactory built with the
 * optional listener.
 */
package com.telvinex.traviankingdoms.util.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun WebImage(
    url: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    painter: Painter? = null,
) {
    val context = LocalContext.current
    val imageBuilder = ImageRequest.Builder(context).data(url)
    // The optional painter fills AsyncImage's fourth positional parameter, its placeholder.
    AsyncImage(
        imageBuilder.build(),
        null,
        modifier,
        painter,
        contentScale = scale
    )
}

@Composable
fun AnimatedWebPImage(
    url: String,
    modifier: Modifier = Modifier,
    listener: AnimatableDecodedListener? = null,
    scale: ContentScale = ContentScale.Crop,
    painter: Painter? = null,
) {
    // Casting to Any makes this call resolve to the private overload; without the cast, the String
    // overload would call itself forever.
    AnimatedWebPImage(url as Any, modifier, listener, scale, painter)
}

@Composable
fun AnimatedWebPImage(
    resId: Int,
    modifier: Modifier = Modifier,
    listener: AnimatableDecodedListener? = null,
    scale: ContentScale = ContentScale.Crop,
    painter: Painter? = null,
) {
    // Same cast for the Int id; without it, this overload would recurse.
    AnimatedWebPImage(resId as Any, modifier, listener, scale, painter)
}

@Composable
private fun AnimatedWebPImage(
    model: Any,
    modifier: Modifier = Modifier,
    listener: AnimatableDecodedListener? = null,
    scale: ContentScale = ContentScale.Crop,
    painter: Painter? = null,
) {
    val context = LocalContext.current
    val imageBuilder = ImageRequest.Builder(context)
    imageBuilder.data(model)
    // The decoder factory is set on this request only, so it affects just images loaded through
    // these animated overloads.
    imageBuilder.decoderFactory(AnimatedWebPDecoderFactory(listener))
    AsyncImage(
        imageBuilder.build(),
        null,
        modifier,
        painter,
        contentScale = scale
    )
}
