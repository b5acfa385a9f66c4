/*
 * Holds the shared spacing, height and font-size values in dp and sp, so that composables in this
 * package use one common scale.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object LayoutValues {
    val tinySpacing = 2.dp

    val extraSmallSpacing = 4.dp

    val smallSpacing = 8.dp
    val mediumSpacing = 12.dp
    val largeSpacing = 16.dp
    val xLargeSpacing = 20.dp
    val xxLargeSpacing = 24.dp

    val defaultSpacing = 8.dp
    val itemSpacing = 8.dp
    val contentPadding = 8.dp
    val iconSpacing = 4.dp
    val smallIconSize = 16.dp

    val tileHeight = 50.dp
    val buttonHeight = 48.dp
    val largeHeight = 60.dp

    /**
     * The bounds 12sp and 14sp are passed to FontSizeRange.
     */
    val fontSizeRange = FontSizeRange(12.sp, 14.sp)
}
