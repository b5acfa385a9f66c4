/*
 * Draws the messages of a chat conversation as a scrolling list of speech bubbles. Own messages sit
 * at the end edge, other players' at the start edge; the first bubble of a run by one author gets
 * a tail and the author's name. A tap on a link in a message reports that link, a tap elsewhere in
 * the bubble reports the message.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message
import com.telvinex.traviankingdoms.ui.compose.shapes.otherFirst
import com.telvinex.traviankingdoms.ui.compose.shapes.otherNotFirst
import com.telvinex.traviankingdoms.ui.compose.shapes.ownFirst
import com.telvinex.traviankingdoms.ui.compose.shapes.ownNotFirst
import kotlinx.coroutines.flow.filter

/**
 * Own bubbles are filled with textColor, the others with backgroundColor. onScroll runs each time
 * the list starts a scroll.
 */
@Composable
fun Conversation(
    messages: List<Message>,
    thisUser: String,
    modifier: Modifier = Modifier,
    textColor: Color,
    backgroundColor: Color,
    state: LazyListState,
    onScroll: () -> Unit,
    onLinkClick: (Link) -> Unit,
    onMessageClick: (Message) -> Unit,
) {
    LaunchedEffect(state) {
        snapshotFlow { state.isScrollInProgress }
            .filter { it }
            .collect { onScroll() }
    }
    LazyColumn(
        modifier = modifier,
        state = state,
        verticalArrangement = Arrangement.spacedBy(LayoutValues.tinySpacing),
        content = ConversationMessages(
            messages = messages,
            thisUser = thisUser,
            thisMessageColor = textColor.toArgb().toLong() and 0xFFFFFFFFL,
            otherMessageColor = backgroundColor.toArgb().toLong() and 0xFFFFFFFFL,
            onLinkClick = onLinkClick,
            onMessageClick = onMessageClick,
        )
    )
}

/**
 * One bubble row. fromOutside puts the bubble at the start edge in otherMessageColor; showName
 * gives it a tail and the author's name above the text.
 */
@Composable
fun messageRow(
    message: Message,
    fromOutside: Boolean,
    showName: Boolean,
    thisMessageColor: Long,
    otherMessageColor: Long,
    onLinkClick: (Link) -> Unit,
    onClick: (Message) -> Unit,
) {
    val text = remember(message) { buildMessageText(message.body) }
    val shape = when {
        fromOutside && showName -> otherFirst
        fromOutside -> otherNotFirst
        showName -> ownFirst
        else -> ownNotFirst
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LayoutValues.smallSpacing),
        horizontalArrangement = if (fromOutside) Arrangement.Start else Arrangement.End
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .background(Color(if (fromOutside) otherMessageColor else thisMessageColor), shape)
                .padding(horizontal = LayoutValues.mediumSpacing, vertical = LayoutValues.extraSmallSpacing)
        ) {
            if (showName) {
                Text(text = message.author, fontWeight = FontWeight.Bold)
            }
            ClickableTextWithInlineContent(
                text = text,
                style = TextStyle.Default,
                onClick = { offset ->
                    // The annotation holds the link token's raw text, which finds the token again.
                    val annotation = text.getStringAnnotations(offset, offset).firstOrNull()
                    val link = annotation?.let { range ->
                        message.body.firstOrNull { it is Link && it.text == range.item } as Link?
                    }
                    if (link != null) onLinkClick(link) else onClick(message)
                }
            )
        }
    }
}
