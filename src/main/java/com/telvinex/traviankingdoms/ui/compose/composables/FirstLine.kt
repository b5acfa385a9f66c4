/*
 * Shows the start of a chat message as one line of styled text, cut with an ellipsis where it does
 * not fit.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.telvinex.traviankingdoms.chat.TextToken

@Composable
fun FirstLine(textTokens: List<TextToken>, modifier: Modifier = Modifier) {
    val text = remember(textTokens) { buildMessageText(textTokens) }
    Text(text = text, modifier = modifier, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
