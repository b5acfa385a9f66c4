/*
 * Supplies ConstraintLayout rules, passed to constrainAs, for a block centered horizontally in the
 * parent and wedged vertically between the attribute chooser above and the bottom column below,
 * with large spacing on both sides.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AttributeChooserConstraints(
        private val bottomColumn: ConstrainedLayoutReference,
        private val attributeChooser: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(bottomColumn.top, LayoutValues.largeSpacing)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(attributeChooser.bottom, LayoutValues.largeSpacing)
        // fillToConstraints makes the height span exactly the gap between the two vertical links.
        height = Dimension.fillToConstraints
    }
}
