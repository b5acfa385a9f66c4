/*
 * Indexes the message list at the given position, throwing when it is out of range, and always
 * returns null.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import com.telvinex.traviankingdoms.chat.Message

class ConversationItemAccessor(private val items: List<Message>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
