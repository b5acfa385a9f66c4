/*
 * Marks spans of chat text by kind (player, village, cell, kingdom, coordinate, report, four text
 * styles, highlight or default), and every variant carries the same three fields. Because the
 * interface is sealed, a `when` over it can be exhaustive, so adding a variant makes each such
 * `when` handle it. Being data classes, two tokens with equal text and indices of the same kind
 * compare equal.
 */
package com.telvinex.traviankingdoms.chat

/**
 * A token with a start and end index.
 */
sealed interface IndexedTextToken {
    /**
     * The characters of the span as they appear in the message. Unlike TextToken, no variant holds
     * a parsed id or a looked-up name.
     */
    val text: String
    /**
     * Nothing here checks that startIndex is at most endIndex, or fixes whether endIndex is
     * inclusive.
     */
    val startIndex: Int
    val endIndex: Int

    data class Player(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Village(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Cell(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Kingdom(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Coordinate(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Report(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Bold(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Italic(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Underlined(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Strikethrough(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Highlight(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken

    data class Default(
        override val text: String,
        override val startIndex: Int,
        override val endIndex: Int
    ) : IndexedTextToken
}
