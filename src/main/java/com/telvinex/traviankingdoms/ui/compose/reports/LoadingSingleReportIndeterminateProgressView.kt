/*
 * Shows loading messages while a single report is loading, as a classic Android view whose content
 * is drawn with Compose. The view holds no state, so Content always draws the same centered,
 * full-width LoadingProgressTexts with three report loading strings.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.LoadingIndeterminateProgress

class LoadingSingleReportIndeterminateProgressView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    @Composable
    override fun Content() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The strings are resolved at composition time, so they follow the current resource
            // configuration.
            LoadingIndeterminateProgress(
                texts = listOf(
                    stringResource(R.string.report_loading_texts_0),
                    stringResource(R.string.report_loading_texts_1),
                    stringResource(R.string.report_loading_texts_2)
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
