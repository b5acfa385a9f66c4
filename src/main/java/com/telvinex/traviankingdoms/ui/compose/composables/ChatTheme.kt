/*
 * The Material theme the chat screens draw in: light colours and the default typography.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun ChatTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = lightColors(), content = content)
}
