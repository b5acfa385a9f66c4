package com.telvinex.traviankingdoms.ui.compose.fealty

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Shows a small shield, containing the fealty level.
 */
class SmallFealtyLevelShieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    /** Level represented in this View. */
    var level: Int by mutableIntStateOf(value = 1)

    /**
     * Whether the [level] is shown as available.
     */
    var available: Boolean by mutableStateOf(value = true)

    /**
     * Only level and available come from outside, and both are snapshot state, so setting either
     * recomposes the shield.
     */
    @Composable
    override fun Content() {
        // Animation is fixed here, so every instance shows the full-size animated shield.
        FealtyLevelShield(
            fealtyLevel = level,
            isAnimated = true,
            isActive = available
        )
    }
}
