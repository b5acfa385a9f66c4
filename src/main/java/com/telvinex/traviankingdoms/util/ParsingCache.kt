/*
 * Parses chat text with ChatGrammar into TextToken lists and keeps them in a map keyed by the
 * exact text. Entries are never removed, so the map grows with each distinct text it sees.
 */
package com.telvinex.traviankingdoms.util

import com.github.h0tk3y.betterParse.grammar.parseToEnd
import com.telvinex.traviankingdoms.chat.ChatGrammar
import com.telvinex.traviankingdoms.chat.TextToken
import com.telvinex.traviankingdoms.chat.toTextToken

import java.util.HashMap

// Caches the parsed chat tokens per text so identical texts are parsed only once.
class ParsingCache {
    companion object {
        private const val INITIAL_CAPACITY = 128
    }

    private val map = HashMap<String, List<TextToken>>(INITIAL_CAPACITY)

    fun getTokensFor(text: String): List<TextToken> {
        var matches = map[text]

        if (matches == null) {
            // parseToEnd needs the whole text to match the grammar. If parsing fails, the
            // exception propagates and nothing is cached for that text.
            matches = ChatGrammar
                .parseToEnd(text)
                .map { it.toTextToken() }

            map.put(text, matches)
        }

        return matches
    }
}
