/*
 * Hosts the unread-message count of a chat inbox row inside a classic View. Assigning count
 * recomposes Content; a count of 0 draws nothing.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

class UnreadCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var count by mutableStateOf(0)

    @Composable
    override fun Content() {
        if (count > 0) {
            CountBadge(count = count)
        }
    }
}
