/*
 * Chooses one of four chat-bubble outlines from isOther, isFirst and the layout direction, and
 * hands the drawing to the append functions, which fill a new Path on every call.
 */
package com.telvinex.traviankingdoms.ui.compose.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class MessageShape(
    private val isOther: Boolean,
    private val isFirst: Boolean,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val ltr = (layoutDirection == LayoutDirection.Ltr)
        val path = Path()

        // With isFirst the bubble gets a tail, and otherwise a plain rounded body. In
        // left-to-right layouts the tails of other senders sit at the top left and own tails at
        // the top right, and right-to-left swaps the sides. The four conditions cover every
        // combination, so exactly one branch runs.
        if (isOther && isFirst) {
            if (ltr) {
                appendRightTail(path, size, density)
            } else {
                appendLeftTail(path, size, density)
            }
        } else if ((!isOther) && isFirst) {
            if (ltr) {
                appendLeftTail(path, size, density)
            } else {
                appendRightTail(path, size, density)
            }
        } else if (isOther && (!isFirst)) {
            if (ltr) {
                appendRightBubble(path, size, density)
            } else {
                appendLeftBubble(path, size, density)
            }
        } else if (!(isOther || isFirst)) {
            if (ltr) {
                appendLeftBubble(path, size, density)
            } else {
                appendRightBubble(path, size, density)
            }
        }

        return Outline.Generic(path)
    }
}
