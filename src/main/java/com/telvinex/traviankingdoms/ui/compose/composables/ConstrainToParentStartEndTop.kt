/*
 * Reusable ConstraintLayout constraint that pins a child to the parent's start, end and top,
 * leaving its bottom unconstrained.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainToParentStartEndTop : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
