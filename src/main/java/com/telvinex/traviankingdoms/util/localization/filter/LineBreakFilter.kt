/*
 * Turns a matched line-break token into a line separator on both the span and the Compose text
 * paths, dropping the matched characters themselves.
 */
package com.telvinex.traviankingdoms.util.localization.filter

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.regex.Matcher

@Suppress("UNUSED_PARAMETER")
class LineBreakFilter: Loca.LocaCharSequenceFilterInterface {
    override fun filter(
        context: Context,
        spannableString: SpannableString,
        matcher: Matcher,
        objects: List<Any>?
    ): SpannableString {
        // subSequence keeps spans from the surrounding text, so styling outside the match survives
        // the rebuild.
        val startOfMatch = matcher.start()
        val endOfMatch = matcher.end()
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(
                spannableString.subSequence(0, startOfMatch)
            )
            // A token at the very end is removed without adding a separator, so no trailing empty
            // line appears.
            if (endOfMatch < spannableString.length) {
                append(System.lineSeparator())
            }
            append(spannableString.subSequence(endOfMatch, spannableString.length))
        }
        return SpannableString(spannableStringBuilder)
    }

    @Composable
    override fun filter(
        context: Context,
        composeString: Loca.ComposeString,
        matcher: Matcher,
        list: List<Any>?
    ): Loca.ComposeString {
        val annotatedString = buildAnnotatedString {
            if (matcher.start() > 0)
                append(composeString.string, 0, matcher.start())

            // The Compose path always adds the separator, even when the match ends the string.
            append(System.lineSeparator())

            if (matcher.end() < composeString.string.length)
                append(composeString.string, matcher.end(), composeString.string.length)
        }

        // copy swaps in the new text and keeps the other fields, such as the inline content.
        return composeString.copy(annotatedString)
    }
}
