/*
 * Supplies Compose padding from four fixed Dp values that all default to zero, resolving start and
 * end against the layout direction. In left-to-right layouts the left padding is start and the
 * right is end; in right-to-left layouts they swap, so start = 8.dp and end = 0.dp put 8.dp on the
 * right. Equality compares all four values. hashCode combines them in the same order with the
 * usual 31 multiplier, so equal instances hash equally.
 */
package com.telvinex.traviankingdoms.util.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class AdditionalPaddingValues(
    val start: Dp = 0.dp,
    val top: Dp = 0.dp,
    val end: Dp = 0.dp,
    val bottom: Dp = 0.dp,
) : PaddingValues {

    override fun calculateBottomPadding(): Dp = bottom

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> start
            LayoutDirection.Rtl -> end
        }
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> end
            LayoutDirection.Rtl -> start
        }
    }

    override fun calculateTopPadding(): Dp = top

    override fun equals(other: Any?): Boolean {
        if (other !is AdditionalPaddingValues) {
            return false
        }

        return start == other.start &&
                top == other.top &&
                end == other.end &&
                bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String =
        "AdditionalPaddingValues(start=$start, top=$top, end=$end, bottom=$bottom)"
}
