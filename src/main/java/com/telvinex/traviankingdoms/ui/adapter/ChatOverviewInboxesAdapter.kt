/*
 * Supplies one shared diff callback for chat inbox lists through getDiffCallback. Its a check
 * requires room id, name, type, last message, unread count and last message time all to match. Its
 * b check compares only room id and type, and c returns SameItem when b holds and DifferentItem
 * otherwise.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox

private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<ChatInbox>() {
    override fun a(oldItem: ChatInbox, newItem: ChatInbox): Boolean {
        return oldItem.roomId == newItem.roomId
                && oldItem.name == newItem.name
                && oldItem.type == newItem.type
                && oldItem.lastMessage == newItem.lastMessage
                && oldItem.unreadCount == newItem.unreadCount
                && oldItem.lastMessageTime == newItem.lastMessageTime
    }

    override fun b(oldItem: ChatInbox, newItem: ChatInbox): Boolean {
        return oldItem.roomId == newItem.roomId
                && oldItem.type == newItem.type
    }

    // For example, the same room and type with a new unread count fails a but passes b, so c gives
    // SameItem.
    override fun c(oldItem: ChatInbox, newItem: ChatInbox): DefaultPayload {
        return if (this.b(oldItem, newItem)) {
            DefaultPayload.SameItem
        } else {
            DefaultPayload.DifferentItem
        }
    }
}

fun getDiffCallback() = DIFF_CALLBACK
