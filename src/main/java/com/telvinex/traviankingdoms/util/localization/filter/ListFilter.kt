/*
 * Renders a matched list-item token as a bulleted entry built from the match's first capture
 * group. The span path wraps that text in a BulletSpan. The Compose path puts a bullet string in
 * front and uses a paragraph indent, so wrapped lines align after the bullet.
 */
package com.telvinex.traviankingdoms.util.localization.filter

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.regex.Matcher

class ListFilter : Loca.LocaCharSequenceFilterInterface {
    override fun filter(
        context: Context,
        spannableString: SpannableString,
        matcher: Matcher,
        objects: List<Any>?
    ): SpannableString {
        val startOfMatch = matcher.start()
        val endOfMatch = matcher.end()
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(
                spannableString.subSequence(0, startOfMatch)
            )

            // Set the BulletSpan
            val valueStart = length
            // Only capture group 1 is kept; the rest of the matched token is discarded.
            append(matcher.group(1))
            val valueEnd = length
            // The gap width of 15 is in pixels, and the span covers only the appended item text.
            setSpan(
                BulletSpan(15),
                valueStart,
                valueEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // As in the line break filter, a separator is added only when more text follows the
            // match.
            if (endOfMatch < spannableString.length) {
                append(System.lineSeparator())
            }
            append(spannableString.subSequence(endOfMatch, spannableString.length))
        }
        return SpannableString.valueOf(spannableStringBuilder)
    }

    @Composable
    override fun filter(
        context: Context,
        composeString: Loca.ComposeString,
        matcher: Matcher,
        list: List<Any>?
    ): Loca.ComposeString {
        val textStyle = LocalTextStyle.current
        val textMeasurer = rememberTextMeasurer()
        // The bullet is measured inside remember keyed on style and measurer, so measuring reruns
        // only when either one changes.
        val bulletPixelWidth = remember(textStyle, textMeasurer) {
            textMeasurer.measure(
                BULLET_STRING,
                style = textStyle
            ).size.width
        }
        // The pixel width is converted to sp for TextIndent. restLine indents every line after the
        // first by the bullet width, so wrapped text lines up with the item text.
        val bulletWidth = with(LocalDensity.current) { bulletPixelWidth.toSp() }

        val listParagraphStyle = ParagraphStyle(
            textIndent = TextIndent(restLine = bulletWidth)
        )

        val annotatedString = buildAnnotatedString {
            if (matcher.start() > 0)
                append(composeString.string, 0, matcher.start())

            // Applying a ParagraphStyle puts the bullet and the item in a paragraph of their own,
            // separate from the surrounding text.
            withStyle(listParagraphStyle) {
                append(BULLET_STRING)
                append(matcher.group(1).orEmpty())
            }

            if (matcher.end() < composeString.string.length)
                append(composeString.string, matcher.end(), composeString.string.length)
        }

        return composeString.copy(annotatedString)
    }

    companion object {
        /**
         * A bullet followed by two tabs; its measured width sets the hanging indent.
         */
        const val BULLET_STRING = "•\t\t"
    }
}
