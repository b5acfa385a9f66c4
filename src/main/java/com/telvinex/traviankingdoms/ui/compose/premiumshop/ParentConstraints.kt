/*
 * Stateless constraint block that centres an element horizontally within its parent and sets it 8
 * dp below the parent's top.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ParentConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top, 8.dp)
        }
    }
}
