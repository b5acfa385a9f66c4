/*
 * Restyles the chat composition text in place. The text is parsed into indexed tokens on the
 * Default dispatcher, all existing spans are removed, and each token that is
 * not plain text gets spans again. Formatting tokens go through applyTokenSpan with a
 * single span each. Reference tokens such as players, villages or coordinates get two spans over
 * their start and end indices. The spans must be cleared before they are applied, or styling from
 * earlier calls would pile up.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import com.telvinex.traviankingdoms.chat.ChatGrammar
import com.telvinex.traviankingdoms.chat.IndexedTextToken

import com.github.h0tk3y.betterParse.grammar.parseToEnd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Method used to apply styling to the given {@code text}.
 *
 * The text is tokenized by {@link #ChatGrammar} off the main thread, its old spans are
 * cleared and a span is installed for every token that is not plain text.
 */
internal suspend fun ChatConversationContentFragment.applyComposedTextStyles(text: Editable) {
    // parseToEnd must consume the whole string, so a parse failure throws out of this function
    // before any span is touched.
    val tokens = withContext(Dispatchers.Default) {
        ChatGrammar.parseToEnd(text.toString())
    }

    // Clearing comes only after parsing succeeds, so a failed parse leaves the old styling in
    // place.
    removeSpans(text)

    tokens.forEach {
        // Default tokens are plain text and get no span, so the Default branch below is never
        // reached.
        if (it !is IndexedTextToken.Default) {
            when (it) {
                is IndexedTextToken.Default -> throw IllegalStateException("This shouldn't happen")
                is IndexedTextToken.Bold -> applyTokenSpan(
                    text,
                    StyleSpan(Typeface.BOLD),
                    it
                )
                is IndexedTextToken.Italic -> applyTokenSpan(
                    text,
                    StyleSpan(Typeface.ITALIC),
                    it
                )
                is IndexedTextToken.Strikethrough -> applyTokenSpan(
                    text,
                    StrikethroughSpan(),
                    it
                )
                is IndexedTextToken.Underlined -> applyTokenSpan(
                    text,
                    UnderlineSpan(),
                    it
                )
                is IndexedTextToken.Highlight -> applyTokenSpan(
                    text,
                    ForegroundColorSpan(Color.RED),
                    it
                )
                is IndexedTextToken.Player,
                is IndexedTextToken.Village,
                is IndexedTextToken.Coordinate,
                is IndexedTextToken.Kingdom,
                is IndexedTextToken.Report,
                is IndexedTextToken.Cell -> {
                    // Reference tokens are shown bold in accentColor. SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps text typed at either edge from taking on the style. For example, a
                    // token over 5..12 does not grow when a character is inserted at 12.
                    addSpan(
                        text,
                        ForegroundColorSpan(accentColor),
                        it.startIndex,
                        it.endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    addSpan(
                        text,
                        StyleSpan(Typeface.BOLD),
                        it.startIndex,
                        it.endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
