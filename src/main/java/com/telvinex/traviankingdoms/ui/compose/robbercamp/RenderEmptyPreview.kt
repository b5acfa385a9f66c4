package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Empty content.
 */
@Composable
fun BoxScope.renderEmptyPreview() {
}
