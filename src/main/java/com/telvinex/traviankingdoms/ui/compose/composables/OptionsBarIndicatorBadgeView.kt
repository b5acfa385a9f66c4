/*
 * Hosts the options bar's count badge inside a classic View, so the options bar layout can place it
 * over its buttons. Assigning indicatedCount recomposes Content with the new number; the bar hides
 * the view itself when there is nothing to show.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class OptionsBarIndicatorBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var indicatedCount by mutableStateOf(0)

    @Composable
    override fun Content() {
        CountBadge(count = indicatedCount)
    }
}
