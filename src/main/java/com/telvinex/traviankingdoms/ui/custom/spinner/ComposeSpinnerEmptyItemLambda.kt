/*
 * Gives a do-nothing item adapter that fits the dialog's (LazyItemScope, T, Modifier) shape for
 * any item type.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposeSpinnerEmptyItemLambda {
    // Item content that renders nothing
    @Composable
    fun drawEmptyItem(scope: LazyItemScope, item : Any, modifier: Modifier) {
    }
}
