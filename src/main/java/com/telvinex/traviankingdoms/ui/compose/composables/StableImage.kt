/*
 * Shows a drawable resource as an image, passing the scale, optional color filter and content
 * description straight to Compose's Image through a painter loaded from the resource id.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun StableImage(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null
) {
    Image(
        painterResource(resId),
        contentDescription,
        modifier,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
