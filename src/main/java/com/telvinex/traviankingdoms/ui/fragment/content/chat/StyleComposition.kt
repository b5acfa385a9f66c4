/*
 * Restyles the chat composer text in place from its parsed markup. The text is parsed off the main
 * thread into indexed tokens, and the old spans are cleared. Each token then becomes spans over
 * its index range. Formatting tokens get one style span each, game references get accent colour
 * plus bold, and plain text gets nothing. parseToEnd fails if the grammar cannot consume the whole
 * string.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.ITALIC
import android.text.Editable
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import com.github.h0tk3y.betterParse.grammar.parseToEnd
import com.telvinex.traviankingdoms.chat.ChatGrammar
import com.telvinex.traviankingdoms.chat.IndexedTextToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatConversationContentFragment.styleComposition(text: Editable) {

    // Parsing works on a String copy taken here, while the Editable is only changed after the
    // parse returns.
    val source = text.toString()
    val tokens = withContext(Dispatchers.Default) {
        ChatGrammar.parseToEnd(source)
    }

    // Clearing happens after parsing, so a failed parse leaves the existing styling untouched.
    removeSpans(text)

    tokens.forEach {
        when (it) {
            is IndexedTextToken.Bold -> {
                applyTokenSpan(text, StyleSpan(BOLD), it)
            }
            is IndexedTextToken.Cell,
            is IndexedTextToken.Coordinate,
            is IndexedTextToken.Kingdom,
            is IndexedTextToken.Player,
            is IndexedTextToken.Report,
            is IndexedTextToken.Village -> {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the reference out of
                // these two spans.
                addSpan(
                    text,
                    ForegroundColorSpan(accentColor),
                    it.startIndex,
                    it.endIndex,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                addSpan(
                    text,
                    StyleSpan(BOLD),
                    it.startIndex,
                    it.endIndex,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            is IndexedTextToken.Default -> {
                // NO OP
            }
            is IndexedTextToken.Default -> throw IllegalStateException("This shouldn't happen")
            is IndexedTextToken.Italic -> {
                applyTokenSpan(text, StyleSpan(ITALIC), it)
            }
            is IndexedTextToken.Strikethrough -> {
                applyTokenSpan(text, StrikethroughSpan(), it)
            }
            is IndexedTextToken.Underlined -> {
                applyTokenSpan(text, UnderlineSpan(), it)
            }
            is IndexedTextToken.Highlight -> {
                applyTokenSpan(text, ForegroundColorSpan(Color.RED), it)
            }
        }
    }
}
