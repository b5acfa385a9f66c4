/*
 * Reusable ConstraintLayout constraint that pins a child to the parent's bottom, start and end,
 * leaving its top unconstrained.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainToParentBottomStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
