/*
 * Splits chat message text into a list of typed spans, each carrying its start and end offsets in
 * the input. Every markup form, from entity links and coordinates to formatting blocks, is a regex
 * token, and its match is mapped to the matching IndexedTextToken. Any character no other token
 * claims is lexed alone, and runs of such characters merge into Default spans. The root parser
 * repeats the choice over all forms, so spans come out in input order.
 */
package com.telvinex.traviankingdoms.chat

import com.github.h0tk3y.betterParse.combinators.map
import com.github.h0tk3y.betterParse.combinators.oneOrMore
import com.github.h0tk3y.betterParse.combinators.or
import com.github.h0tk3y.betterParse.combinators.zeroOrMore
import com.github.h0tk3y.betterParse.grammar.Grammar
import com.github.h0tk3y.betterParse.lexer.TokenMatch
import com.github.h0tk3y.betterParse.lexer.regexToken
import com.telvinex.traviankingdoms.util.isOnMap

object ChatGrammar : Grammar<List<IndexedTextToken>>() {
    /**
     * The lexer tries tokens in declaration order, so these specific forms win over the catch-all
     * charToken declared last.
     */
    private val villageToken by regexToken("\\[village:[0-9]+\\]")
    private val village by villageToken map { toVillage(it) }

    /**
     * Unlike the other id tags, a player id may carry a minus sign, e.g. [player:-3].
     */
    private val playerToken by regexToken("\\[player:-?[0-9]+\\]")
    private val player by playerToken map { toPlayer(it) }

    private val kingdomToken by regexToken("\\[kingdom:[0-9]+\\]")
    private val kingdom by kingdomToken map { toKingdom(it) }

    private val cellToken by regexToken("\\[cell:[0-9]+\\]")
    private val cell by cellToken map { toCell(it) }

    /**
     * Report ids accept only lowercase hex, so uppercase text falls through to plain characters.
     */
    private val reportToken by regexToken("\\[report:[a-f0-9]+\\]")
    private val report by reportToken map { toReport(it) }

    private val coordinatesToken by regexToken("\\(-?[0-9]+\\|-?[0-9]+\\)")
    private val coordinates by coordinatesToken map { toCoordinates(it) }

    /**
     * [\s\S]* is greedy, so one match runs from the first [b] to the last [/b] left in the text,
     * with any tags in between included; the other formatting tokens behave the same way.
     */
    private val boldToken by regexToken("\\[b\\][\\s\\S]*\\[\\/b\\]")
    private val bold by boldToken map { toBold(it) }

    private val italicToken by regexToken("\\[i\\][\\s\\S]*\\[\\/i\\]")
    private val italic by italicToken map { toItalic(it) }

    private val underlinedToken by regexToken("\\[u\\][\\s\\S]*\\[\\/u\\]")
    private val underlined by underlinedToken map { toUnderlined(it) }

    private val strikethroughToken by regexToken("\\[s\\][\\s\\S]*\\[\\/s\\]")
    private val strikethrough by strikethroughToken map { toStrikethrough(it) }

    private val highlightToken by regexToken("\\[h\\][\\s\\S]*\\[\\/h\\]")
    private val highlight by highlightToken map { toHighlight(it) }

    /**
     * Matches any single character, line breaks included. A run is one or more of them, so that
     * toDefault never gets an empty list; the root parser takes zero or more spans, so that an
     * empty text (a cleared composition field) parses to none.
     */
    private val charToken by regexToken("[\\s\\S]")
    private val chars = oneOrMore(charToken)
    private val string by chars map { toDefault(it) }

    /**
     * string is the last choice because it takes any character.
     */
    private val token by village
        .or(player)
        .or(kingdom)
        .or(cell)
        .or(report)
        .or(coordinates)
        .or(bold)
        .or(italic)
        .or(underlined)
        .or(strikethrough)
        .or(highlight)
        .or(string)

    override val rootParser by zeroOrMore(token)

    /**
     * End offsets are exclusive: a match at offset 3 with length 11 spans 3 to 14.
     */
    private fun toHighlight(match: TokenMatch) =
        IndexedTextToken.Highlight(match.text, match.offset, match.offset + match.length)

    private fun toItalic(match: TokenMatch) =
        IndexedTextToken.Italic(match.text, match.offset, match.offset + match.length)

    private fun toKingdom(match: TokenMatch) =
        IndexedTextToken.Kingdom(match.text, match.offset, match.offset + match.length)

    private fun toPlayer(match: TokenMatch) =
        IndexedTextToken.Player(match.text, match.offset, match.offset + match.length)

    private fun toReport(match: TokenMatch) =
        IndexedTextToken.Report(match.text, match.offset, match.offset + match.length)

    private fun toStrikethrough(match: TokenMatch) =
        IndexedTextToken.Strikethrough(match.text, match.offset, match.offset + match.length)

    // Joins the single matched characters into one plain text token
    private fun toDefault(match: List<TokenMatch>) =
        IndexedTextToken.Default(match.map { it.text }.reduce { acc, s -> acc + s }, match.first().offset, match.last().offset + match.last().length)

    private fun toUnderlined(match: TokenMatch) =
        IndexedTextToken.Underlined(match.text, match.offset, match.offset + match.length)

    private fun toVillage(match: TokenMatch) =
        IndexedTextToken.Village(match.text, match.offset, match.offset + match.length)

    private fun toBold(match: TokenMatch) =
        IndexedTextToken.Bold(match.text, match.offset, match.offset + match.length)

    private fun toCell(match: TokenMatch) =
        IndexedTextToken.Cell(match.text, match.offset, match.offset + match.length)

    /**
     * Coordinates become a Coordinate span only when isOnMap accepts them, otherwise a Default
     * span with the same text and offsets; e.g. (12|-5) is stripped, split and passed to isOnMap
     * as 12 and -5. A value beyond Int range makes toInt throw.
     */
    private fun toCoordinates(match: TokenMatch) =
        match.text.removePrefix("(")
            .removeSuffix(")")
            .split("|")
            .let {
                if (isOnMap(it[0].toInt(), it[1].toInt())) IndexedTextToken.Coordinate(
                    match.text,
                    match.offset,
                    match.offset + match.length
                )
                else IndexedTextToken.Default(match.text, match.offset, match.offset + match.length)
            }
}
