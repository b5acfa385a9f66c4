/*
 * Constrains a composable to sit 8 dp above the close button, spanning exactly the close button's
 * horizontal extent.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ProductDetailTopConstraint(private val closeButton: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraintBuilder: ConstrainScope) = with(constraintBuilder) {
        // Inside with(closeButton), bare start, end and top are the button's anchors, while the
        // element's own anchors go through constraintBuilder.
        with(closeButton) { constraintBuilder.start.linkTo(start) }
        with(closeButton) { constraintBuilder.end.linkTo(end) }
        with(closeButton) { constraintBuilder.bottom.linkTo(top, 8.dp) }
        constraintBuilder.width = Dimension.fillToConstraints
    }
}
