/*
 * Renders one chat row per index by pairing a message from items with the previous entry in
 * messages. It decides whether to show the sender name and whether the message comes from another
 * user, then passes both colours and both click callbacks to messageRow.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message

class ConversationItemRenderer(
    private val items: List<Message>,
    private val messages: List<Message>,
    private val thisUser: String,
    private val thisMessageColor: Long,
    private val otherMessageColor: Long,
    private val onLinkClick: (Link) -> Unit,
    private val onMessageClick: (Message) -> Unit
) {
    @Composable
    fun renderMessageItem(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // The first row always shows a name; otherwise, for example, index 3 shows it only when
        // messages[2] has a different sender than items[3].
        val showName = index <= 0 || messages[index - 1].author != message.author
        messageRow(
            message = message,
            fromOutside = message.author != thisUser,
            showName = showName,
            thisMessageColor = thisMessageColor,
            otherMessageColor = otherMessageColor,
            onLinkClick = onLinkClick,
            onClick = onMessageClick
        )
    }
}
