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
        is IndexedTextToken.Bold -> TextToken.Bold.fromText(this.text)
        is IndexedTextToken.Italic -> TextToken.Italic.fromText(this.text)
        is IndexedTextToken.Underlined -> TextToken.Underlined.fromText(this.text)
        is IndexedTextToken.Strikethrough -> TextToken.Strikethrough.fromText(this.text)
        is IndexedTextToken.Highlight -> TextToken.Highlight.fromText(this.text)
        is IndexedTextToken.Village -> TextToken.Village.fromText(this.text)
        is IndexedTextToken.Player -> TextToken.Player.fromText(this.text)
        is IndexedTextToken.Kingdom -> TextToken.Kingdom.fromText(this.text)
        is IndexedTextToken.Coordinate -> TextToken.Coordinate.fromText(this.text)
        is IndexedTextToken.Cell -> TextToken.Cell.fromText(this.text)
        is IndexedTextToken.Report -> TextToken.Report.fromText(this.text)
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
