/*
 * Constraint rules that place an element at the parent's top and center it horizontally between
 * the parent's start and end.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentStartEndTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
