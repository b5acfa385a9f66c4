/*
 * Constraint helper that sizes a child to fill the vertical gap between reference2 above and
 * reference1 below, with mediumSpacing on each side, spanning the parent's width.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private fun betweenReferences(
    it: ConstrainScope,
    reference1: ConstrainedLayoutReference,
    reference2: ConstrainedLayoutReference,
) {
    it.bottom.linkTo(reference1.top, margin = LayoutValues.mediumSpacing)
    it.start.linkTo(it.parent.start)
    it.end.linkTo(it.parent.end)
    it.top.linkTo(reference2.bottom, margin = LayoutValues.mediumSpacing)
    it.height = Dimension.fillToConstraints
}
