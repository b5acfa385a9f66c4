/*
 * Draws card backgrounds behind composable content: each modifier paints a gray rectangle over the
 * whole area, then a lighter rectangle inset 2 pixels, so gray stays visible only as a border
 * where the inner fill stops short. The variants differ only in which edges the inner rectangle
 * covers.
 */
package com.telvinex.traviankingdoms.ui.compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

fun Modifier.withCardBoxHeaderBackground() = then(Modifier.drawBehind {
    val borderSize = 2f

    // Painted first so that the inner fill draws over it.
    drawRect(
        Color(200, 200, 200),
        size = this.size
    )

    // Inner fill leaves the border visible on the left, top and right
    drawRect(
        Color(241, 240, 238),
        topLeft = Offset(borderSize, borderSize),
        size = Size(
            this.size.width - 2 * borderSize,
            this.size.height - borderSize
        )
    )
})

fun Modifier.withCardFrame() = then(Modifier.drawBehind {
    val borderSize = 2f

    drawRect(
        Color(186, 186, 186),
        size = this.size
    )

    // On a 100x40 area this fills from (2,2) to (98,38), which leaves a 2-pixel border on every
    // side.
    drawRect(
        Color(255, 255, 255),
        topLeft = Offset(borderSize, borderSize),
        size = Size(
            this.size.width - 2 * borderSize,
            this.size.height - 2 * borderSize
        )
    )
})

fun Modifier.withCardFrameLeftRightBottom() = then(Modifier.drawBehind {
    val boxSize = 2f

    drawRect(
        Color(186, 186, 186),
        size = this.size
    )

    // Inner fill starts at the top edge, so no border is drawn there
    drawRect(
        Color(255, 255, 255),
        topLeft = Offset(boxSize, 0f),
        size = Size(
            this.size.width - 2 * boxSize,
            this.size.height - boxSize
        )
    )
})
