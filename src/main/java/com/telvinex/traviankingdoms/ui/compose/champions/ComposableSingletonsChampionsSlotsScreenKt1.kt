/*
 * Draws a 16 dp plus drawable tinted black, centred in whatever Box calls it.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage

/**
 * Plus icon shown inside the premium feature button of the champion slots screen
 */
object ComposableSingletonsChampionsSlotsScreenKt1 {
    /**
     * As an extension on BoxScope, it can only be called where a BoxScope receiver is in scope,
     * such as a Box content lambda, which makes the align modifier available; the tint overrides
     * the drawable's own colours.
     */
    @Composable
    fun BoxScope.drawPlusIcon() {
        StableImage(
            R.drawable.ic_plus,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(Color.Black)
        )
    }
}
