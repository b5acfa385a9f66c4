/*
 * Constraint rules that center an element horizontally and place it a large spacing below the top
 * row; no bottom link is set.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowTopRowConstraints(private val topRow: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(topRow.bottom, LayoutValues.largeSpacing)
    }
}
