/*
 * Constraint block that places an element directly under the referenced button, aligned to the
 * button's start and end edges.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ButtonConstraints(private val button: ConstrainedLayoutReference): (ConstrainScope) -> Unit{
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            start.linkTo(button.start)
            end.linkTo(button.end)
            top.linkTo(button.bottom, 8.dp)
            // fillToConstraints makes the width match the button's span instead of the element's
            // own content width.
            width = Dimension.fillToConstraints
        }
    }
}
