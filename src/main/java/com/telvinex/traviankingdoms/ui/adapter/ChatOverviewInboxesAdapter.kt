/*
 * Supplies one shared diff callback for chat inbox lists through getDiffCallback. Its
 * areContentsTheSame check requires room id, name, type, last message, unread count and last
 * message time all to match. Its areItemsTheSame check compares only room id and type, and
 * getChangePayload returns SameItem when areItemsTheSame holds and DifferentItem otherwise.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox

private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<ChatInbox>() {
    override fun areContentsTheSame(oldItem: ChatInbox, newItem: ChatInbox): Boolean {
        return oldItem.roomId == newItem.roomId
                && oldItem.name == newItem.name
                && oldItem.type == newItem.type
                && oldItem.lastMessage == newItem.lastMessage
                && oldItem.unreadCount == newItem.unreadCount
                && oldItem.lastMessageTime == newItem.lastMessageTime
    }

    override fun areItemsTheSame(oldItem: ChatInbox, newItem: ChatInbox): Boolean {
        return oldItem.roomId == newItem.roomId
                && oldItem.type == newItem.type
    }

    // For example, the same room and type with a new unread count fails areContentsTheSame but
    // passes areItemsTheSame, so getChangePayload gives SameItem.
    override fun getChangePayload(oldItem: ChatInbox, newItem: ChatInbox): DefaultPayload {
        return if (this.areItemsTheSame(oldItem, newItem)) {
            DefaultPayload.SameItem
        } else {
            DefaultPayload.DifferentItem
        }
    }
}

fun getDiffCallback() = DIFF_CALLBACK
