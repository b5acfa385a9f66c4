/*
 * Substitutes one regex match in a localized string with a styled value, for either a View-based
 * SpannableString or a Compose string. Both paths copy the text before the match, insert the
 * styled value, then copy the text after the match. The value is the first object's text, or the
 * matcher's first group when there are no objects. The style is a Typeface style constant, and the
 * Compose path maps only BOLD.
 */
package com.telvinex.traviankingdoms.util.localization.filter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

import java.util.regex.Matcher

class SpannableFilter(private val style: Int) : Loca.LocaCharSequenceFilterInterface {
    override fun filter(context: Context, spannableString: SpannableString, matcher: Matcher, objects: List<Any>?): SpannableString {
        val objectString = if (objects == null || objects.isEmpty()) matcher.group(1)!! else objects[0].toString()

        val modifiedSpannableString = SpannableStringBuilder()

        modifiedSpannableString.append(spannableString.subSequence(0, matcher.start()))
        modifiedSpannableString.append(SpannableString(objectString))
        // The span ends at the current length because the suffix is not appended yet. For example,
        // a match at 6..12 in 20 chars styles only the value starting at 6, and 12..20 follows
        // after it.
        modifiedSpannableString.setSpan(StyleSpan(style), matcher.start(), modifiedSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        modifiedSpannableString.append(spannableString.subSequence(matcher.end(), spannableString.length))

        return SpannableString(modifiedSpannableString)
    }

    @Composable
    override fun filter(context: Context, composeString: Loca.ComposeString, matcher: Matcher, objects: List<Any>?): Loca.ComposeString {
        val string = if (objects == null || objects.isEmpty()) matcher.group(1)!! else objects[0].toString()

        val modifiedComposeSpannableStringBuilder = AnnotatedString.Builder()

        // This skips an empty prefix when the match starts at index 0.
        if (matcher.start() > 0) {
            modifiedComposeSpannableStringBuilder.append(composeString.string, 0, matcher.start())
        }

        // BOLD becomes ExtraBold. Any other style is logged and gets an empty SpanStyle, so the
        // value is inserted unstyled.
        val spanStyle = if (style == Typeface.BOLD) {
            SpanStyle(fontWeight = FontWeight.ExtraBold)
        } else {
            TRLog.e(SpannableFilter::class.java, "Unsupported style $style")
            SpanStyle()
        }
        // The index returned by pushStyle lets pop close exactly this style, and the finally keeps
        // the style stack balanced if append throws.
        val start = modifiedComposeSpannableStringBuilder.pushStyle(spanStyle)
        try {
            modifiedComposeSpannableStringBuilder.append(string)
        } finally {
            modifiedComposeSpannableStringBuilder.pop(start)
        }

        if (matcher.end() < composeString.string.length) {
            modifiedComposeSpannableStringBuilder.append(composeString.string, matcher.end(), composeString.string.length)
        }

        return composeString.copy(modifiedComposeSpannableStringBuilder.toAnnotatedString())
    }
}
