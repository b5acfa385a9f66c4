/*
 * Three Modifier extensions paint card backgrounds behind the content. Each one fills the whole
 * area with grey, then draws an inset filled rectangle over it, so the grey shows only as a 2px
 * frame on the edges left uncovered. The variants differ in their colours and in which edges stay
 * exposed.
 */
package com.telvinex.traviankingdoms.ui.compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Applies the background for a card view
 */
fun Modifier.withCardBackground(): Modifier = then(Modifier.drawBehind {
    drawCardBackground()
})

/**
 * For a 100x50 area the light rectangle starts at (2,2) and measures 96x48, so it reaches the
 * bottom edge and the grey frame shows only on the left, right and top.
 */
private fun DrawScope.drawCardBackground() {
    val rectBorderSize = 2f
    val backgroundColor = Color(241, 240, 238)

    // draw dark rectangle behind the card
    drawRect(
        color = Color(200, 200, 200)
    )

    // draw light background rect
    drawRect(
        color = backgroundColor,
        topLeft = Offset(x = rectBorderSize, y = rectBorderSize),
        size = Size(
            width = size.width - rectBorderSize * 2,
            height = size.height - rectBorderSize
        ),
    )
}

/**
 * Applies the background for a card view
 */
fun Modifier.withRaisedCardBackground(): Modifier = then(Modifier.drawBehind {
    drawRaisedCardBackground()
})

/**
 * Height subtracts the border twice, so a 100x50 area gets a 96x46 white rectangle from (2,2),
 * leaving a grey frame on all four sides.
 */
private fun DrawScope.drawRaisedCardBackground() {
    val rectBorderSize = 2f
    val backgroundColor = Color(255, 255, 255)

    // draw dark rectangle behind the card
    drawRect(
        color = Color(186, 186, 186)
    )

    // draw white background rect
    drawRect(
        color = backgroundColor,
        topLeft = Offset(x = rectBorderSize, y = rectBorderSize),
        size = Size(
            width = size.width - rectBorderSize * 2,
            height = size.height - rectBorderSize * 2
        ),
    )
}

/**
 * Applies the alternative background for a card view
 */
fun Modifier.withOffsetCardBackground(): Modifier = then(Modifier.drawBehind {
    drawOffsetCardBackground()
})

/**
 * The white rectangle starts at y=0 and height drops one border, so 100x50 gives 96x48 from (2,0),
 * exposing grey left, right and bottom but not on top.
 */
private fun DrawScope.drawOffsetCardBackground() {
    val rectBorderSize = 2f
    val backgroundColor = Color(255, 255, 255)

    // draw dark rectangle behind the card
    drawRect(
        color = Color(186, 186, 186)
    )

    // draw white background rect
    drawRect(
        color = backgroundColor,
        topLeft = Offset(x = rectBorderSize, y = 0f),
        size = Size(
            width = size.width - rectBorderSize * 2,
            height = size.height - rectBorderSize
        ),
    )
}
