/*
 * Label outline whose rounded side depends on both the requested alignment and the layout
 * direction. The path is rebuilt for each size and wrapped as a generic outline.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ShopLabelShape(private val alignment: LabelAlignment) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline = Outline.Generic(Path().apply {
        val isLtr = layoutDirection == LayoutDirection.Ltr
        // Start in left-to-right and End in right-to-left land on the same physical side, so they
        // share one builder. The mirrored pairs share the other builder.
        when {
            (alignment == LabelAlignment.Start && isLtr) ||
                    (alignment == LabelAlignment.End && !isLtr) -> applyRightRoundedShape(
                this,
                size,
                density
            )
            (alignment == LabelAlignment.End && isLtr) ||
                    (alignment == LabelAlignment.Start && !isLtr) -> applyLeftRoundedShape(
                this,
                size,
                density
            )
        }
    })
}
