/*
 * Gives the arrow rotation a fixed-length tween used for both expanding and collapsing.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * Animation spec for the header arrow rotation when expanding/collapsing
 */
class ArrowRotationSpec {
    @Composable
    fun Transition.Segment<Boolean>.arrowRotationSpec(): FiniteAnimationSpec<Float> {
        // The same 200 ms tween applies whichever way the Boolean state changes.
        return tween(durationMillis = 200)
    }
}
