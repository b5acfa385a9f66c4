/*
 * Turns the parsed token list into a Compose AnnotatedString in token order, rendering bold runs,
 * plain text, breaks and icon placeholders.
 */
package com.telvinex.traviankingdoms.premiumshop

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

fun toAnnotatedString(textTokens: List<BundleFeatureTextToken>): AnnotatedString {
    return buildAnnotatedString {
        textTokens.forEach { token ->
            when (token) {
                is BundleFeatureTextToken.Bold -> withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    // Only text appended inside withStyle gets the bold weight.
                    append(token.text)
                }

                is BundleFeatureTextToken.Default -> append(token.text)

                BundleFeatureTextToken.Break -> append(token.value)

                is BundleFeatureTextToken.Icon -> {
                    // Inserts a placeholder keyed by the icon name; the displaying Text needs an
                    // inlineContent entry under that key to draw it.
                    appendInlineContent(token.text)
                }
            }
        }
    }
}
