/*
 * Holds two shared composable lambdas for box content: one draws nothing, and the other draws the
 * plus drawable at 16 dp, tinted black.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R

internal object ComposableSingletonsPremiumFeatureButtonKt {
    // Empty box content
    @JvmField
    val lambda1: @Composable BoxScope.() -> Unit = {}

    // Tinted plus icon
    @JvmField
    val lambda2: @Composable BoxScope.() -> Unit = {
        StableImage(
            R.drawable.ic_plus,
            Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(Color.Black)
        )
    }
}
