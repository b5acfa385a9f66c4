/*
 * Shows the localized title for starting a rally as one bold line centered across its parent's
 * width.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.telvinex.traviankingdoms.R

/**
 * Full-width centered bold title for starting a rally.
 */
@Composable
fun BoxScope.renderHeaderTitle() {
    // Bold weight and center alignment apply to the same full-width text, so the title stays
    // centered whatever its length.
    Text(
        text = stringResource(R.string.ui_common_khan_start_pvp_title),
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

}
