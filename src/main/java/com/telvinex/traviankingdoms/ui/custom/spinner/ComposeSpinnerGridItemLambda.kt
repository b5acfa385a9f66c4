/*
 * Draws one spinner grid entry as a string in a full-width box with medium padding. Apart from the
 * spacing it is laid out like ComposeSpinnerItemLambda, and it fits the dialog's adapter shape for
 * String items.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues

object ComposeSpinnerGridItemLambda {
    @Composable
    fun drawGridItem(scope: LazyItemScope, item : String, modifier: Modifier) {
        Box(modifier = modifier
            .fillMaxWidth()
            .padding(LayoutValues.mediumSpacing),
            contentAlignment = Alignment.Center) {
            // Because the text takes the full width, its Start alignment, not the box's centering,
            // decides where it sits horizontally.
            Text(text = item,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start)
        }
    }
}
