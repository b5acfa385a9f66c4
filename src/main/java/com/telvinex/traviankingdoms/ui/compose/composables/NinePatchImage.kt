/*
 * Draws a nine-patch drawable resource stretched to the size the modifier gives it. Compose's
 * painters draw a nine-patch as a plain bitmap, so the drawable is set as the background of a
 * platform View, which stretches it by its patches.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun NinePatchImage(
    @DrawableRes ninePatchRes: Int,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = { context -> View(context).apply { setBackgroundResource(ninePatchRes) } },
        modifier = modifier
    ) { view ->
        view.setBackgroundResource(ninePatchRes)
    }
}
