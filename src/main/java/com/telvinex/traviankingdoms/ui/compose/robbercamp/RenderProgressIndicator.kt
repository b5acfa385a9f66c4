/*
 * Draws a loading spinner centered horizontally across the full width of its parent box.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar

/**
 * Full-width box with a 48dp circular progress bar centered inside it.
 */
@Composable
fun BoxScope.renderProgressIndicator() {
    // The inner box takes the whole width, so centering the spinner puts it in the middle of the
    // row rather than at the parent's start.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        TravianCircularProgressBar(
            modifier = Modifier
                .size(48.dp)
                .align(alignment = Alignment.Center)
        )
    }
}
