/*
 * Holds two fixed composable lambdas as shared singletons, so list and box content can reuse one
 * instance instead of building a new lambda on every composition. @JvmField exposes each lambda as
 * a plain static field, so Java callers can read it without a getter.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.LoadingIndeterminateProgress

@Suppress("TestFunctionName", "ClassName")
object ComposableSingletons {
    /**
     * Meant as an item in a lazy list: a full-width box that centers the reports loading texts.
     */
    @JvmField
    val lambda_reports: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Companion.Center
        ) {
            // The three localized loading messages are looked up from resources on each
            // composition and passed in order to LoadingProgressTexts.
            LoadingIndeterminateProgress(
                texts = listOf(
                    stringResource(R.string.reports_list_loading_texts_0),
                    stringResource(R.string.reports_list_loading_texts_1),
                    stringResource(R.string.reports_list_loading_texts_2)
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    /**
     * Centered, full-width info text for the robber camp, drawn inside an existing box scope.
     */
    @JvmField
    val lambda_robberCamp: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(R.string.robber_camp_info_text),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
