/*
 * Converts an indexed chat token into its display TextToken by choosing the matching variant and
 * building it from the token's text. If building throws InvalidFormatException, a coordinate falls
 * back to plain default text, while every other kind becomes a broken-link token.
 */
@file:JvmName("TextTokenKt")

package com.telvinex.traviankingdoms.chat

fun IndexedTextToken.toTextToken(): TextToken = try {
    // This when is an expression with no else branch, so every IndexedTextToken subtype must have
    // a branch here.
    when (this) {
        is IndexedTextToken.Default -> TextToken.Default(this.text)
        is IndexedTextToken.Bold -> TextToken.Bold(TextToken.Bold.parse(this.text))
        is IndexedTextToken.Italic -> TextToken.Italic(TextToken.Italic.parse(this.text))
        is IndexedTextToken.Underlined -> TextToken.Underlined(TextToken.Underlined.parse(this.text))
        is IndexedTextToken.Strikethrough -> TextToken.Strikethrough(TextToken.Strikethrough.parse(this.text))
        is IndexedTextToken.Highlight -> TextToken.Highlight(TextToken.Highlight.parse(this.text))
        is IndexedTextToken.Village -> TextToken.Village.parse(this.text)
        is IndexedTextToken.Player -> TextToken.Player.parse(this.text)
        is IndexedTextToken.Kingdom -> TextToken.Kingdom.parse(this.text)
        is IndexedTextToken.Coordinate -> TextToken.Coordinate.parse(this.text)
        is IndexedTextToken.Cell -> TextToken.Cell.parse(this.text)
        is IndexedTextToken.Report -> TextToken.Report.parse(this.text)
    }
} catch (e : InvalidFormatException) {
    // In case the target of the token could not be found, return default token and don't make this a link
    if(this is IndexedTextToken.Coordinate) {
        TextToken.Default(this.text)
    } else {
        // All other broken links are kept as broken link tokens
        TextToken.BrokenLink(this.text)
    }
}
