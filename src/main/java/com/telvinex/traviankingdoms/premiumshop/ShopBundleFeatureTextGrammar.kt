/*
 * Parses bundle feature markup into a list of BundleFeatureTextToken values with better-parse: the
 * lexer splits input into bold, break, icon and single-character tokens, and each parser maps its
 * match to a token object.
 */
package com.telvinex.traviankingdoms.premiumshop

import com.github.h0tk3y.betterParse.combinators.map
import com.github.h0tk3y.betterParse.combinators.oneOrMore
import com.github.h0tk3y.betterParse.combinators.or
import com.github.h0tk3y.betterParse.combinators.zeroOrMore
import com.github.h0tk3y.betterParse.grammar.Grammar
import com.github.h0tk3y.betterParse.lexer.regexToken

object ShopBundleFeatureTextGrammar : Grammar<List<BundleFeatureTextToken>>() {

    /**
     * The lazy [\s\S]*? spans from a [b] to the nearest [/b] in the input, across newlines, so two
     * bold runs become two tokens.
     */
    private val boldToken by regexToken("\\[b\\][\\s\\S]*?\\[\\/b\\]")

    private val bold by boldToken.map {
        BundleFeatureTextToken.Bold.parse(it.text)
    }

    // Bold text whose closing tag has an escaped slash
    private val otherBoldToken by regexToken("\\[b\\][\\s\\S]*?\\[\\\\\\/b\\]")

    private val otherBold by otherBoldToken.map {
        BundleFeatureTextToken.Bold.parse(it.text)
    }

    private val breakRegexToken by regexToken("\\[br\\]")

    private val breakToken by breakRegexToken.map { BundleFeatureTextToken.Break }

    private val iconToken by regexToken("\\{\\{\\w*\\|icon\\}\\}")

    private val icon by iconToken.map {
        BundleFeatureTextToken.Icon.parse(it.text)
    }

    /**
     * Declared last, so it only takes characters no earlier token matches; since it matches
     * anything, every input tokenizes.
     */
    private val charToken by regexToken("[\\s\\S]")

    private val repeatedChars = oneOrMore(charToken)

    /**
     * oneOrMore guarantees a non-empty list, so reduce cannot throw; characters a and b join into
     * Default("ab").
     */
    private val string by repeatedChars.map { tokens ->
        BundleFeatureTextToken.Default(tokens.map { it.text }.reduce { acc, s -> acc + s })
    }

    private val token by bold or otherBold or breakToken or icon or string

    override val rootParser by zeroOrMore(token)
}
