/*
 * Draws one spinner entry as a string in a full-width box with small padding. It matches the
 * (LazyItemScope, T, Modifier) adapter shape that ComposeSpinnerDialog accepts when T is String.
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

object ComposeSpinnerItemLambda {
    @Composable
    fun drawItem(scope: LazyItemScope, item : String, modifier: Modifier) {
        Box(modifier = modifier
            .fillMaxWidth()
            .padding(LayoutValues.smallSpacing),
            contentAlignment = Alignment.Center) {
            // The text fills the box's width, so Start alignment, not the box's centering, sets
            // where it sits horizontally.
            Text(text = item,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start)
        }
    }
}
