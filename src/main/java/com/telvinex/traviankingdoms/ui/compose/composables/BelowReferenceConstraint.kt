/*
 * Constraint helper that places a child below reference2, separated by LayoutValues.mediumSpacing,
 * and stretches it between the parent's start and end.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private fun belowReference(it: ConstrainScope, reference2: ConstrainedLayoutReference) {
    it.start.linkTo(it.parent.start)
    it.end.linkTo(it.parent.end)
    it.top.linkTo(reference2.bottom, margin = LayoutValues.mediumSpacing)
}
