/*
 * Shows a circular progress indicator with a centred caption below it. The caption steps through
 * the given messages, and each one appears only after a wait of 10000 ms. The caption stays blank
 * until the first message arrives.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.delay

@Composable
fun LoadingIndeterminateProgress(
    texts: List<String>,
    modifier: Modifier = Modifier
) {

    // Kept across recompositions; an empty string means no caption is drawn.
    val text = remember { mutableStateOf("") }

    // Keyed on texts, so passing a new list cancels the running loop and starts it again from the
    // top.
    LaunchedEffect(texts) {
        // Clears any message left over from the previous list, so the new list starts with a blank
        // caption.
        text.value = ""

        // After the last message, the caption stays on it. An empty list never shows any caption.
        texts.forEach { message ->
            delay(10000)
            text.value = message
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TravianCircularProgressBar(
            modifier = Modifier.size(LayoutValues.buttonHeight)
        )

        // An empty string in the list also hides the caption for its 10000 ms turn.
        if (text.value.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LayoutValues.smallSpacing),
                text = text.value,
                textAlign = TextAlign.Center
            )
        }
    }
}
