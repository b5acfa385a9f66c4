/*
 * Renders a fixed, unlocalized text inside a box.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Sample text content.
 */
@Composable
fun BoxScope.renderPlaceholderText() {
    // The string is hard-coded rather than read from resources.
    Text("This is content")
}
