/*
 * Turns a message list into lazy-list items: the class is itself a function of LazyListScope, so
 * it can be passed as list content, and invoking it adds one messageRow per message through
 * itemsIndexed.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import com.telvinex.traviankingdoms.chat.Link
import com.telvinex.traviankingdoms.chat.Message

class ConversationMessages(
    private val messages: List<Message>,
    private val thisUser: String,
    private val thisMessageColor: Long,
    private val otherMessageColor: Long,
    private val onLinkClick: (Link) -> Unit,
    private val onMessageClick: (Message) -> Unit
) : (LazyListScope) -> Unit {

    fun LazyListScope.addMessages() {
        itemsIndexed(messages) { index, message ->
            // The header is shown only when the author differs from the previous message
            val showHeader = index <= 0 || messages[index - 1].author != message.author
            val isOtherUser = message.author != thisUser
            messageRow(
                message,
                isOtherUser,
                showHeader,
                thisMessageColor,
                otherMessageColor,
                onLinkClick,
                onMessageClick
            )
        }
    }

    override fun invoke(scope: LazyListScope) {
        scope.addMessages()
    }
}
