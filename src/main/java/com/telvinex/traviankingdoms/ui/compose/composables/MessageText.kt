/*
 * Turns parsed chat tokens into styled text for Compose. Plain and styled tokens become text runs;
 * links become bold runs in the link colour, annotated with their LinkAnnotationTag name and the
 * token's raw text, so a tap handler can read the tag and parse the text back.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.TextToken

/**
 * The colour of tappable names and links.
 */
@Composable
fun getLinkColor(): Color = colorResource(R.color.clickable_text_link)

private val linkStyle = SpanStyle(color = Color(0xFF1565C0), fontWeight = FontWeight.Bold)

fun buildMessageText(tokens: List<TextToken>): AnnotatedString = buildAnnotatedString {
    tokens.forEach { token ->
        when (token) {
            is TextToken.Default -> append(token.text)
            is TextToken.Bold -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(token.text) }
            is TextToken.Italic -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(token.text) }
            is TextToken.Underlined -> withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) { append(token.text) }
            is TextToken.Strikethrough -> withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) { append(token.text) }
            is TextToken.Highlight -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(token.text) }
            is TextToken.Player -> appendLink(LinkAnnotationTag.PLAYER, token.text, token.playerName ?: token.text)
            is TextToken.Kingdom -> appendLink(LinkAnnotationTag.KINGDOM, token.text, token.kingdomName ?: token.text)
            is TextToken.Village -> appendLink(LinkAnnotationTag.VILLAGE, token.text, token.villageName ?: token.text)
            is TextToken.Cell -> appendLink(
                LinkAnnotationTag.CELL,
                token.text,
                token.coordinates?.let { "(" + it.x + "|" + it.y + ")" } ?: token.text
            )
            is TextToken.Coordinate -> appendLink(LinkAnnotationTag.COORDINATE, token.text, token.text)
            is TextToken.Report -> appendLink(LinkAnnotationTag.REPORT, token.text, token.text)
            is TextToken.BrokenLink -> append(token.text)
        }
    }
}

private fun AnnotatedString.Builder.appendLink(tag: LinkAnnotationTag, rawText: String, shownText: String) {
    pushStringAnnotation(tag = tag.name, annotation = rawText)
    withStyle(linkStyle) { append(shownText) }
    pop()
}
