/*
 * Shows the localized mercenary camp label as one text line stretched across its parent.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.telvinex.traviankingdoms.R

/**
 * Full-width centered mercenary camp text.
 */
@Composable
fun BoxScope.renderCenteredText() {
    // The center alignment is only visible because the text is first stretched to full width; with
    // its natural width the text would sit at the start.
    Text(
        text = stringResource(R.string.ui_common_khan_mercenary_camp),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}
