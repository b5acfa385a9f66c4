/*
 * Centers a composable horizontally in its parent and anchors it 8 dp above the parent's bottom,
 * leaving its width unconstrained.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ProductDetailEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintBuilder: ConstrainScope) = with(constraintBuilder) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom, 8.dp)
    }
}
